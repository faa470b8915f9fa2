/*
 * Runs a timed 20-question arithmetic round on one screen. onCreate reads an operation type and a
 * points value from the launching Intent. It fills questionList (and, in mixed mode, signList)
 * through the question generators, and wires a digit keypad that types into two text views. After
 * a 3.5 second delay it shows the keypad and starts a countdown from timeleft. Each submit
 * compares the typed digits with the current NumberModel's result, moves counter on and adds a
 * point on a match; the twentieth counted submit or the end of the timer opens the game-over
 * dialog, whose results path sends points and the incoming points value to ResultActivity.
 */
package galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.appbrain.AdId;
import com.appbrain.InterstitialBuilder;

import galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini.utils.FancyGifDialog;
import galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini.utils.FancyGifDialogListener;
import galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini.utils.Login_Manager;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class GameActivity extends AppCompatActivity
{
    TextView timertv;
    TextView firstnumber;
    TextView secondnumber;
    TextView answertv;
    Button one,two,three,four,five,six,seven,eight,nine,zero,submitbutton;
    TextView answer;
    ImageButton backbutton;

    boolean doubleBackToExitPressedOnce = false;

    /**
     * Questions for the round, read by index counter; built in onCreate and holding 20 entries
     * once setup finishes.
     */
    ArrayList<NumberModel> questionList=new ArrayList<>();
    /**
     * Sign drawable for each question, filled only in mixed mode; it stays empty otherwise, which
     * the submit handler checks before reading it.
     */
    ArrayList<Integer> signList=new ArrayList<>();

    /**
     * Index of the question on screen; reaching 20 ends the round.
     */
    int counter = 0;
    int points = 0;

    TextView pointstv;

    ImageView signimage;
    Intent previousintent;
    String value;
    Button hint_button;
    /**
     * Set once the game-over dialog opens; onResume checks it so a finished round is not
     * restarted.
     */
    private boolean completed = false;

    RelativeLayout keyboardlayout;

    String winningpoints;
    private InterstitialBuilder interstitialBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_game);

        // Preloads an interstitial ad; the done callback preloads another so a later show call has
        // one ready.
        interstitialBuilder = InterstitialBuilder.create()
                .setAdId(AdId.HOME_SCREEN)
                .setOnDoneCallback(new Runnable() {
                    @Override
                    public void run() {
                        interstitialBuilder.preload(GameActivity.this);
                    }
                }).preload(this);


        // Sends the ticket request before any question is built; its response is ignored and a
        // failure is only logged.
        reduceoneticket();

        previousintent = getIntent();

        // value picks the operation in the switch below; winningpoints is only carried through to
        // ResultActivity as the "winning" extra.
        value = previousintent.getStringExtra("type");
        winningpoints = previousintent.getStringExtra("points");

        signimage = (ImageView)findViewById(R.id.imageView2);
        keyboardlayout = (RelativeLayout)findViewById(R.id.keyboardlaayout);
        // The keypad stays hidden until startround runs, so no answer can be typed during the 3.5
        // second lead-in.
        keyboardlayout.setVisibility(View.INVISIBLE);

        // Only these five values fill questionList; the first question is read from it at index
        // counter (0) right after the switch.
        switch (value)
        {
            case "add":
                signimage.setBackgroundResource(R.drawable.add);
                printRandomAddMathsQuestion();
                break;

            case "sub":
                signimage.setBackgroundResource(R.drawable.minus);
                printRandomSubMathsQuestion();
                break;

            case "multi":
                  signimage.setBackgroundResource(R.drawable.multiply);
                  printRandomMultiMathsQuestion();
                  break;

            case "div":

                signimage.setBackgroundResource(R.drawable.divide);
                printRandomDivMathsQuestion();

                break;

            // The generator must run before the sign is set, because signList is empty until
            // printRandomMixMathsQuestion fills it with one drawable per question.
            case "mix":
                printRandomMixMathsQuestion();
                signimage.setBackgroundResource(signList.get(counter));
                break;
        }



        pointstv = (TextView)findViewById(R.id.textView6);
        pointstv.setText(points+" points");


        timertv = (TextView)findViewById(R.id.textView2);

        firstnumber = (TextView)findViewById(R.id.textView3);
        secondnumber = (TextView)findViewById(R.id.textView4);

        firstnumber.setText(""+questionList.get(counter).getNumberone());
        secondnumber.setText(""+questionList.get(counter).getNumbertwo());

        answertv = (TextView)findViewById(R.id.textView5);

        one = (Button)findViewById(R.id.onebutton);
        two = (Button)findViewById(R.id.twobutton);
        three = (Button)findViewById(R.id.threebutton);
        four = (Button)findViewById(R.id.fourbutton);
        five = (Button)findViewById(R.id.fivebutton);
        six = (Button)findViewById(R.id.sixbutton);
        seven = (Button)findViewById(R.id.sevenbutton);
        eight = (Button)findViewById(R.id.eightbutton);
        nine = (Button)findViewById(R.id.ninebutton);
        zero = (Button)findViewById(R.id.zerobutton);
        submitbutton = (Button)findViewById(R.id.enterbutton);

        answer = (TextView)findViewById(R.id.top_textview);
        backbutton = (ImageButton)findViewById(R.id.backbutton);

        // Removes the last character from both text views that mirror the typed digits; each is
        // checked on its own, so an empty view is left as it is.
        backbutton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!answer.getText().toString().isEmpty())
                {
                    answer.setText(answer.getText().subSequence(0,answer.getText().toString().length()-1));
                }
                if (!answertv.getText().toString().isEmpty())
                {
                    answertv.setText(answertv.getText().subSequence(0,answertv.getText().toString().length()-1));
                }
            }
        });


        // Each digit button appends the same digit to both answer and answertv; only answertv is
        // read when the result is checked.
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer.setText(answer.getText()+"1");
                answertv.setText(answertv.getText()+"1");
            }
        });

        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer.setText(answer.getText()+"2");
                answertv.setText(answertv.getText()+"2");
            }
        });
        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer.setText(answer.getText()+"3");
                answertv.setText(answertv.getText()+"3");
            }
        });

        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer.setText(answer.getText()+"4");
                answertv.setText(answertv.getText()+"4");
            }
        });

        five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer.setText(answer.getText()+"5");
                answertv.setText(answertv.getText()+"5");
            }
        });

        six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer.setText(answer.getText()+"6");
                answertv.setText(answertv.getText()+"6");
            }
        });

        seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer.setText(answer.getText()+"7");
                answertv.setText(answertv.getText()+"7");
            }
        });

        eight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer.setText(answer.getText()+"8");
                answertv.setText(answertv.getText()+"8");
            }
        });

        nine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer.setText(answer.getText()+"9");
                answertv.setText(answertv.getText()+"9");
            }
        });

        zero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer.setText(answer.getText()+"0");
                answertv.setText(answertv.getText()+"0");
            }
        });



        submitbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!answertv.getText().toString().isEmpty())
                {
                    // BigInteger parses a typed entry of any length, so a long entry is compared
                    // instead of overflowing as an int parse would; typing 0142 still equals a
                    // result of 142 because the leading zero drops out.
                    if (new BigInteger(answertv.getText().toString().trim()).equals(BigInteger.valueOf(questionList.get(counter).getResult())))
                    {
                        // counter advances before the bound check: after the answer to index 19 it
                        // becomes 20, so the else branch ends the round without reading past the
                        // 20 questions.
                        counter++;
                        if (counter < 20)
                        {
                            // A correct answer adds one point on both branches, so points ranges
                            // from 0 to 20.
                            points++;
                            pointstv.setText(points+" points");
                            firstnumber.setText(""+questionList.get(counter).getNumberone());
                            secondnumber.setText(""+questionList.get(counter).getNumbertwo());
                            // signList is filled only in mixed mode; in the single-operation modes
                            // the sign image set in onCreate stays.
                            if (!signList.isEmpty()) signimage.setBackgroundResource(signList.get(counter));
                            answertv.setText("");
                            answer.setText("");
                        }else
                        {
                            points++;
                            ShowGameoverDialog();
                        }


                    }else
                        {

                            // A wrong answer still uses up the question: counter moves on and no
                            // point is added.
                            counter++;
                            if(counter < 20)
                            {
                                Toast.makeText(GameActivity.this, "Wrong answer", Toast.LENGTH_SHORT).show();
                                firstnumber.setText(""+questionList.get(counter).getNumberone());
                                secondnumber.setText(""+questionList.get(counter).getNumbertwo());
                                if (!signList.isEmpty()) signimage.setBackgroundResource(signList.get(counter));
                                answertv.setText("");
                                answer.setText("");
                            }else
                                {

                                    ShowGameoverDialog();
                                }
                        }
                }else
                    {
                        // An empty submit does not count as an attempt; counter and points are
                        // unchanged.
                        Toast.makeText(GameActivity.this, "Enter number first", Toast.LENGTH_SHORT).show();
                        answer.setText("");
                    }

            }
        });

        // startround is kept in a field so onResume can run it again and onDestroy can remove it
        // while it is still pending.
        handler.postDelayed(startround = new Runnable() {
            @Override
            public void run() {

               keyboardlayout.setVisibility(View.VISIBLE);
               Toast.makeText(GameActivity.this, "Start Playing", Toast.LENGTH_SHORT).show();
               // Each run builds a new timer from timeleft rather than a fresh 60 seconds, so a
               // round rebuilt after a pause continues with the time that was left.
               countDownTimer = new CountDownTimer(timeleft,1000) {
                   @Override
                   public void onTick(long millisUntilFinished) {
                       // Storing the remaining time here is what lets onResume continue the round;
                       // the display takes whole seconds modulo 60, so 45300 ms shows "45 sec".
                       timeleft = millisUntilFinished;
                       timertv.setText(String.format(
                               Locale.getDefault(), "%02d sec",
                               TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60
                       ));
                   }

                   @Override
                   public void onFinish() {
                       // Hiding the keypad stops further input once time runs out, before the
                       // dialog appears.
                       keyboardlayout.setVisibility(View.INVISIBLE);
                       ShowGameoverDialog();
                   }
               }.start();
            }
        },3500);



    }

    /**
     * Posts the stored email id as the "email" form field through the application's shared request
     * queue.
     */
    private void reduceoneticket()
    {
        final Login_Manager manager= new Login_Manager(GameActivity.this);

        StringRequest request = new StringRequest(
                Request.Method.POST,
                "https://mathserver.example/mathcash/reduceticket.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("reduce ticket",error.toString());
                    }
                }
        )
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("email", manager.getEmailid());
                return map;
            }
        };

        MyApplication.getInstance().addToRequestQueue(request);
    }


    /**
     * Null until startround first runs, which is why every use checks for null.
     */
    CountDownTimer countDownTimer;
    // the round's time left, kept while the screen is paused
    long timeleft = 60000;
    /**
     * Main-thread handler that delays the first startround by 3500 ms.
     */
    Handler handler = new Handler();
    Runnable startround;

    /**
     * Setting completed first keeps onResume from restarting the timer while the dialog is open;
     * the dialog is not cancellable, so it closes only through its two buttons.
     */
    private void ShowGameoverDialog()
    {
        completed = true;
        if (countDownTimer!= null)
        {
            countDownTimer.cancel();
        }
        new FancyGifDialog.Builder(this)
                .setTitle("Awesome!!")
                .setMessage("You completed all the 20 question within 60 seconds. Watch video to collect points and to know your result")
                .setNegativeBtnText("Back")
                .setPositiveBtnBackground("#FF4081")
                .setPositiveBtnText("Get Results")
                .setNegativeBtnBackground("#FFA9A7A8")
                .setGifResource(R.drawable.high_score_image)   //Pass your Gif here
                .isCancellable(false)
                .OnPositiveClicked(new FancyGifDialogListener() {
                    @Override
                    public void OnClick() {
                        // Shows the preloaded interstitial, then calls showRewardedVideo in the
                        // same click to record the win and open the results.
                        interstitialBuilder.show(GameActivity.this);
                        showRewardedVideo();
                    }
                })
                .OnNegativeClicked(new FancyGifDialogListener() {
                    @Override
                    public void OnClick() {
                        finish();
                    }
                })
                .build();
    }

    /**
     * Reads the stored win value, adds one and writes it back as a string, so the stored value
     * must parse as a decimal int or parseInt throws; "4" becomes "5". It then opens
     * ResultActivity with the score and the incoming points as string extras and closes this
     * screen; a missing "points" extra arrives there as the text null.
     */
    private void showRewardedVideo()
    {



        Login_Manager manager = new Login_Manager(GameActivity.this);
        int output = Integer.parseInt(manager.getwinValue())  +1;
        manager.setwinValue(""+output);

        Intent intent = new Intent(GameActivity.this, ResultActivity.class);
        intent.putExtra("score",points+"");
        intent.putExtra("winning",winningpoints+"");
        startActivity(intent);
        finish();

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Cancelling the timer and removing the pending startround stops either one from calling
        // back into a destroyed screen.
        if (countDownTimer!= null)
        {
            countDownTimer.cancel();
        }
        handler.removeCallbacks(startround);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // On the first resume the timer is still null, so the delayed start from onCreate is left
        // alone; later resumes run startround at once, which rebuilds the timer from timeleft,
        // shows the keypad and repeats the start toast.
        if (countDownTimer!= null && !completed)
        {
            countDownTimer.cancel();
            startround.run();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // The timer is only cancelled here; timeleft keeps the value from the last tick for the
        // next resume.
        if (countDownTimer!= null)
        {
            countDownTimer.cancel();
        }
    }

    private void printRandomMixMathsQuestion()
    {
        // 20 questions of each operation, then for each place one of the four is taken
        printRandomAddMathsQuestion();
        printRandomSubMathsQuestion();
        printRandomMultiMathsQuestion();
        printRandomDivMathsQuestion();
        // Drawable ids in the same order as the four generator calls, so one operation index picks
        // both the block and the sign.
        int[] signs = {R.drawable.add, R.drawable.minus, R.drawable.multiply, R.drawable.divide};
        ArrayList<NumberModel> mixList = new ArrayList<>();
        Random rand = new Random();
        for (int counterint = 0; counterint <20;counterint++)
        {
            int operation = rand.nextInt(4);
            // The four generators appended 20 questions each, giving blocks 0-19 add, 20-39 sub,
            // 40-59 multi and 60-79 div; taking position counterint from the chosen block keeps
            // the difficulty tier for that place. For counterint 5 and operation 2 this reads
            // index 45, the multiplication made at position 5.
            mixList.add(questionList.get(operation * 20 + counterint));
            signList.add(signs[operation]);
        }
        // Replacing the list leaves exactly 20 questions, and signList holds the matching drawable
        // at each index.
        questionList = mixList;
    }

    /**
     * Builds 20 addition questions in rising tiers. number1 is drawn from start up to end-1 and
     * number2 from start up to number1-1, so number2 is below number1. When number1 equals start
     * the bound is zero, nextInt throws and number2 falls back to 16: number1 3 gives 3 + 16 = 19.
     * Indexes 8, 15 and 19 match no tier branch and reuse the range set for the index before.
     */
    private void printRandomAddMathsQuestion()
    {
        int startrangeinterval=0, endrangeinterval =0;

        for (int counterint = 0; counterint <20;counterint++)
        {
            if(counterint<8)
            {
               startrangeinterval = 3;
               endrangeinterval = 80;
            }else if(8< counterint && counterint <15)
                   {
                       startrangeinterval = 30;
                       endrangeinterval = 110;
                   }else if(15 < counterint && counterint <19)
                           {
                               startrangeinterval = 60;
                               endrangeinterval = 150;
                           }

            Random rand = new Random();

            int number1 = 82;
            try
            {
               number1 = rand.nextInt((endrangeinterval - startrangeinterval)) + startrangeinterval;
            }catch(IllegalArgumentException e)
            {
                number1 = 82;
            }

            int number2 = 16;
            try
            {
                number2=   rand.nextInt((number1-startrangeinterval))+startrangeinterval;
            }catch(IllegalArgumentException e)
            {
                number2 = 16;
            }


            int result = number1 + number2;

            questionList.add(new NumberModel(number1,number2,result));


     }


    }

    /**
     * Uses the same tiers as addition except that the top tier starts at 50; number2 is drawn
     * below number1, so the normal case gives a positive difference.
     */
    private void printRandomSubMathsQuestion()
    {
        int startrangeinterval=0, endrangeinterval =0;

        for (int counterint = 0; counterint <20;counterint++)
        {
            if(counterint<8)
            {
                startrangeinterval = 3;
                endrangeinterval = 80;
            }else if(8< counterint && counterint <15)
            {
                startrangeinterval = 30;
                endrangeinterval = 110;
            }else if(15 < counterint && counterint <19)
            {
                startrangeinterval = 50;
                endrangeinterval = 150;
            }

            Random rand = new Random();

            int number1 = 82;
            try
            {
                number1 = rand.nextInt((endrangeinterval - startrangeinterval)) + startrangeinterval;
            }catch(IllegalArgumentException e)
            {
                number1 = 82;
            }

            int number2 = 16;
            try
            {
                number2=   rand.nextInt((number1-startrangeinterval))+startrangeinterval;
            }catch(IllegalArgumentException e)
            {
                // min keeps the fallback no larger than number1: number1 3 gives 3 - 3 = 0 and
                // number1 50 gives 50 - 16 = 34, so the result never goes below zero.
                number2 = Math.min(16, number1);
            }

            int result = number1 - number2;

            questionList.add(new NumberModel(number1,number2,result));


        }





    }

    /**
     * Uses smaller ranges so products stay modest: the first tier draws number1 from 3 to 19 and
     * the top tier's largest product is 44 × 43. The zero-bound fallback works as in addition, so
     * number1 equal to start gives number2 16, such as 3 × 16 = 48.
     */
    private void printRandomMultiMathsQuestion()
    {
        int startrangeinterval=0, endrangeinterval =0;

        for (int counterint = 0; counterint <20;counterint++)
        {
            if(counterint<8)
            {
                startrangeinterval = 3;
                endrangeinterval = 20;
            }else if(8< counterint && counterint <15)
            {
                startrangeinterval = 7;
                endrangeinterval = 35;
            }else if(15 < counterint && counterint <19)
            {
                startrangeinterval = 15;
                endrangeinterval = 45;
            }

            Random rand = new Random();

            int number1 = 12;
            try
            {
                number1 = rand.nextInt((endrangeinterval - startrangeinterval)) + startrangeinterval;
            }catch(IllegalArgumentException e)
            {
                number1 = 12;
            }

            int number2 = 16;
                 try
                 {
                   number2=   rand.nextInt((number1-startrangeinterval))+startrangeinterval;
                   }catch(IllegalArgumentException e)
                    {
                     number2 = 16;
                    }

            int result = number1 * number2;

            questionList.add(new NumberModel(number1,number2,result));


        }


    }

    /**
     * Tiers here split at 6 and 14, so indexes 6, 14 and 19 reuse the previous range. number2 is
     * at least start (3 or more) or the fallback 3, so the divisor is never zero, and a kept pair
     * always has a whole quotient: number1 96 with number2 12 gives 8.
     */
    private void printRandomDivMathsQuestion()
    {
        int startrangeinterval=0, endrangeinterval =0;

        for (int counterint = 0; counterint <20;counterint++)
        {
            // draw new pairs until number1 is evenly divisible by number2
            while(true)
            {
                if(counterint<6)
                {
                    startrangeinterval = 3;
                    endrangeinterval = 350;
                }else if(6< counterint && counterint <14)
                {
                    startrangeinterval = 12;
                    endrangeinterval = 750;
                }else if(14 < counterint && counterint <19)
                {
                    startrangeinterval = 21;
                    endrangeinterval = 1400;
                }

                Random rand = new Random();

                int number1 = 81;
                try
                {
                    number1 = rand.nextInt((endrangeinterval - startrangeinterval)) + startrangeinterval;
                }catch(IllegalArgumentException e)
                {
                    number1 = 81;
                }

                int number2 = 3;
                try
                {
                    number2=   rand.nextInt((number1-startrangeinterval))+startrangeinterval;
                }catch(IllegalArgumentException e)
                {
                    number2 = 3;
                }


                // Only a kept pair reaches the break below, so each index adds exactly one
                // question to the list.
                if (number1 % number2 == 0)
                {
                    int result = number1 / number2;
                    questionList.add(new NumberModel(number1, number2, result));
                }else
                    {
                        continue;
                    }

                break;
            }
        }


    }

    /**
     * A second back press within 2000 ms goes to BaseActivity and closes this screen; the first
     * press only sets the flag and shows a hint, and the delayed reset clears the flag again.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            startActivity(new Intent(GameActivity.this,BaseActivity.class));
            finish();
            return;
        }

        this.doubleBackToExitPressedOnce = true;

        Toast.makeText(this, "Please click BACK again to exit the room.", Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(() -> doubleBackToExitPressedOnce=false, 2000);

    }
}

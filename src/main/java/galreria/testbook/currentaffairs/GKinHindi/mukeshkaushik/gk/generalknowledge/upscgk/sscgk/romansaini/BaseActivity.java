/*
 * Runs the app's home lobby. On creation it sets up a full-screen drawer layout, preloads and
 * shows interstitial ads, shows a welcome dialog on first launch, builds five game cards with
 * random player counts and countdowns, and fetches the user's points and tickets from the server.
 * The fetched ticket count in ticketValue decides whether a tap on a game card starts
 * GameActivity, which gets a game type and a prize in points, and after which the lobby finishes.
 * When a card's CountDownTimer ends it calls restartCard, which redraws that card and stores a new
 * two-minute timer in cardtimers, so the cards keep cycling until onDestroy cancels them. Point
 * lookup, ticket claims and referral entry each post a form request through the shared Volley
 * queue.
 */
package galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.appbrain.AdId;
import com.appbrain.InterstitialBuilder;
import com.easyandroidanimations.library.BounceAnimation;
import com.google.android.material.navigation.NavigationView;

import galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini.utils.FancyGifDialog;
import galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini.utils.FancyGifDialogListener;
import galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini.utils.Login_Manager;
import galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini.utils.NetworkManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the drawer's item listener in onCreate, so taps on drawer menu items arrive in
 * onNavigationItemSelected.
 */
public class BaseActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private String TAG = "TAG";
    /**
     * Clickable cards of the lobby. firstrr to fifthrr are the five game cards, in the order add,
     * sub, multi, div, mix, judged by the type each one sends. The rest open other screens. All
     * are assigned in initUI and stay null until it runs.
     */
    RelativeLayout firstrr, secondrr, thirdrr, fourthrr, fifthrr, top100, guessnwin, invitefriends, rateus;
    Login_Manager login_manager;
    TextView navUsername, navEmail;
    /**
     * Prize labels of the five cards. Each always shows twice the player count in the matching
     * player label, e.g. 9 players gives "18 Points".
     */
    TextView addpoint, subpoint, mulpoint, divpoint, mixpoint;
    /**
     * Player-count labels, in the same card order as the prize labels above.
     */
    TextView playeradd, playersub, playermul, playerdiv, playermix;
    /**
     * Countdown labels, each rewritten once a second by the matching entry of cardtimers.
     */
    TextView timer1, timer2, timer3, timer4, timer5;
    ImageView firstimage, secondimage, thirdimage, fourthimage, fifthimage;
    Button claimbutton, convertpoint, referralbutton, howtoplay;
    TextView pointstv, ticketstv;
    /**
     * The intent that started this screen. Its "number" extra decides whether the claim button
     * shows, and adduserticket removes that extra before recreating the activity.
     */
    Intent previousintent;
    private int showref, showad;
    /**
     * Ticket count from the last server reply. It starts at 1, so until getUserData's reply is
     * parsed the card clicks pass the ticket check. It is also sent to Convert_Activity.
     */
    int ticketValue = 1;
    boolean check = false;
    /**
     * Point count from the last server reply, passed to PaymentDetails from the drawer. It starts
     * at 1 and stays there until a reply is parsed.
     */
    int pointsValue = 1;
    NetworkManager networkManager;
    TextView poolfishid;
    /**
     * Shared interstitial ad builder. It is preloaded in onCreate, shown once after a short delay
     * at start-up, and shown again from many click handlers.
     */
    private InterstitialBuilder interstitialBuilder;
    /**
     * One timer slot per game card: 0 add, 1 sub, 2 multi, 3 div, 4 mix. restartCard overwrites a
     * slot when its timer ends, and onDestroy cancels whatever each slot holds at that moment.
     */
    CountDownTimer[] cardtimers = new CountDownTimer[5];

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, because Android throws if a
        // feature is requested after content is added. These two calls therefore stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // Every findViewById below depends on this layout being set first. The ad builder is
        // created right after it and starts preloading before any views are wired.
        setContentView(R.layout.activity_base2);
        /*Preload app brain inter ad*/
        interstitialBuilder = InterstitialBuilder.create()
                .setAdId(AdId.HOME_SCREEN)
                .setOnDoneCallback(new Runnable() {
                    // Runs when an ad is done. Preloading again here keeps an ad ready for the
                    // next show call made by the click handlers.
                    @Override
                    public void run() {
                        // Preload the next ad.
                        interstitialBuilder.preload(BaseActivity.this);
                    }
                })
                .preload(this);

        // Looked up before initUI because its visibility is set here from the intent, while its
        // click listener is attached later in initUI.
        claimbutton = (Button) findViewById(R.id.claimbuttton);
        try {
            previousintent = getIntent();
            showref = previousintent.getIntExtra("number", 0);
            Log.e("Number ", showref + "-------------");
            // A missing "number" extra reads as 0 and hides the button, and 1 shows it. Any other
            // value leaves the layout's own visibility. Any exception in this block is swallowed.
            if (showref == 0)
                claimbutton.setVisibility(View.INVISIBLE);
            else if (showref == 1)
                claimbutton.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }

        /**Show the Appbrain ad after a short delay*/
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Runs on the main thread 1200 ms after onCreate, giving the preload started
                    // above that much time before the first show.
                    interstitialBuilder.show(BaseActivity.this);
                }
            }, 1200);


        // Field instance used by the referral button, the drawer share text and referral entry.
        // Several methods also build their own local Login_Manager.
        login_manager = new Login_Manager(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Ties the drawer to the toolbar's navigation button. syncState below sets the indicator
        // to match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        /**Check if first time the user open the app so have to give free tickets to the user*/
        SharedPreferences wmbPreference = PreferenceManager.getDefaultSharedPreferences(this);
        // The flag is absent on first launch and reads as false. In that case the referral check
        // is reset, the welcome dialog is shown and the flag is stored as true, so later launches
        // skip this block. apply writes in the background.
        Boolean isFirstRun = wmbPreference.getBoolean("firstTime1", false);
        if (!isFirstRun) {
            // Resetting this value to "notdone" lets the referral button open the entry dialog on
            // a fresh install.
            login_manager.setReferralcheck("notdone");
            ShowFreeDialog();
            SharedPreferences.Editor editor = wmbPreference.edit();
            editor.putBoolean("firstTime1", true);
            editor.apply();
        }

        // Header view 0 holds the name and email labels that parseJson fills.
        View header = navigationView.getHeaderView(0);
        navUsername = (TextView) header.findViewById(R.id.username);
        navEmail = (TextView) header.findViewById(R.id.textView);

        // initUI must run before any server reply is parsed, because parseJson writes to pointstv
        // and ticketstv, which initUI assigns.
        initUI();
        networkManager = new NetworkManager(this);
        // With no connection the user data is not requested. ShowErrorDialog then offers a retry
        // or closes the screen.
        if (networkManager.isNetworkAvailable())
            getUserData();
        else
            ShowErrorDialog();
    }

    /**
     * Give the user FREE tickets
     **/
    private void ShowFreeDialog() {
        // Plain dialog using the first-run layout, and only its cancel button is wired, to dismiss
        // it. It is shown only from onCreate, when the first-run flag is unset.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_dialog_firsttime);
        Button cancelbutton = (Button) dialog.findViewById(R.id.btn_no);
        cancelbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Get user details and fill the data in the user info view
     **/
    private void getUserData() {
        // Posts the stored email as the form field "email" and hands the body to parseJson on
        // success. Errors are only logged, so the labels keep their layout text and ticketValue
        // keeps its last value.
        final Login_Manager login_manager = new Login_Manager(this);
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, "https://backend.example/mathcash/getuserpoints.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        parseJson(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("eroore", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the request body, so the email is read at
                // send time, not when the request object is created.
                Map<String, String> params = new HashMap<String, String>();
                params.put("email", login_manager.getEmailid());
                return params;
            }
        };
        // Queued on the app-wide Volley queue. The listener runs later on the main thread, after
        // onCreate has returned.
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Parse the user's points, tickets, name and email from the JSON response
     **/
    private void parseJson(String response) {
        try {
            // Expects an object with a "result" array of objects, each with "tickets", "points",
            // "name" and "email" as strings. For {"result":[{"tickets":"3","points":"40",...}]},
            // ticketValue becomes 3, pointsValue becomes 40, and the labels read "40 Points" and
            // "3 Tickets".
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("result");
            // Every element overwrites the same fields, so with several rows the last one wins. An
            // empty array changes nothing.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                ticketValue = Integer.parseInt(jsonObject1.getString("tickets"));
                pointsValue = Integer.parseInt(jsonObject1.getString("points"));
                // Labels show the raw strings from the reply with " Points" or " Tickets"
                // appended, not the parsed integers.
                pointstv.setText(jsonObject1.getString("points") + " Points");
                ticketstv.setText(jsonObject1.getString("tickets") + " Tickets");
                navUsername.setText(jsonObject1.getString("name"));
                navEmail.setText(jsonObject1.getString("email"));
            }
        } catch (JSONException e) {
            // A JSONException, such as one from a missing key, ends parsing. Labels already set
            // from the current row keep their new text.
            e.printStackTrace();
        }
    }

    /**
     * Initialise the UI design
     **/
    private void initUI() {

        // Wires every view of the lobby. The card counts are drawn once here and captured as final
        // locals by the card click listeners. restartCard later changes only the labels, not these
        // captured values.
        top100 = (RelativeLayout) findViewById(R.id.sevencard);
        guessnwin = (RelativeLayout) findViewById(R.id.eightcard);
        rateus = (RelativeLayout) findViewById(R.id.ninecard);
        rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store page for this app's own package id through a market: URI.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())); // For rateing the app
                startActivity(intent);
            }
        });

        guessnwin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Finishing here removes the lobby from the back stack, so the guess screen
                // replaces it instead of sitting on top of it.
                Intent intent = new Intent(BaseActivity.this, GuessnWinActivity.class);
                startActivity(intent);
                finish();
            }
        });

        top100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The ad show is requested before the list screen starts. Unlike the game cards,
                // this click leaves the lobby open underneath.
                interstitialBuilder.show(BaseActivity.this);

                Intent intent = new Intent(BaseActivity.this, TopListActivity.class);
                startActivity(intent);
            }
        });

        claimbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the ticket claim, then requests the ad while the request is still in
                // flight.
                adduserticket();
                interstitialBuilder.show(BaseActivity.this);
            }
        });

        convertpoint = (Button) findViewById(R.id.convertpoints);
        convertpoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaseActivity.this, Convert_Activity.class);
                // Sends the points label text itself, e.g. "40 Points", not the bare number.
                // Tickets go as the numeric ticketValue string, e.g. "3".
                intent.putExtra("points", pointstv.getText().toString().trim());
                intent.putExtra("tickets", ticketValue + "");
                startActivity(intent);
                finish();
            }
        });

        referralbutton = (Button) findViewById(R.id.referralcode);
        referralbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                interstitialBuilder.show(BaseActivity.this);

                // The referral check becomes "done" only after the server accepts a code in
                // SendReferralCode. Until then, this button opens the entry dialog.
                if (login_manager.getReferralcheck().equalsIgnoreCase("done"))
                    Toast.makeText(BaseActivity.this, "Already completed referral task", Toast.LENGTH_SHORT).show();
                else
                    referralEntry();
            }
        });

        invitefriends = (RelativeLayout) findViewById(R.id.oneonecard);
        invitefriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    interstitialBuilder.show(BaseActivity.this);
                    // Invite friends to install the app
                    final Login_Manager login_manager;
                    // A fresh Login_Manager is built for this share, so the referral id is read at
                    // click time. Any exception from building or launching the share is swallowed.
                    login_manager = new Login_Manager(BaseActivity.this);
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String shareSub = "Maths Cash Game";
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                    // The share text puts the user's referral id in parentheses and is followed by
                    // the store link for this package.
                    String shareBody = "\nLet me recommend you this application\n\n " +
                            " Install this app using my Invite Code (" + login_manager.getReferralid() + ") and get 10 Free tickets to play and win real cash. ";
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody + "https://play.google.com/store/apps/details?id=galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini" + "\n\n");
                    startActivity(Intent.createChooser(sharingIntent, "choose one"));
                } catch (Exception e) {

                }
            }
        });

        howtoplay = (Button) findViewById(R.id.howtoplay);
        howtoplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fixed rules dialog. OK has a null listener, so it only closes the dialog.
                new AlertDialog.Builder(BaseActivity.this)
                        .setTitle("How to play")
                        .setMessage("Each game costs one ticket.\n\nAnswer 20 questions within 60 seconds.\n\n"
                                + "Get at least 10 right answers to win the points shown on the card.\n\n1 ticket = 4 points")
                        .setPositiveButton("OK", null)
                        .show();
            }
        });

        // Assigned after the convert listener that reads pointstv. That listener runs only on a
        // later click, by which time this field is set.
        pointstv = (TextView) findViewById(R.id.textView20);
        ticketstv = (TextView) findViewById(R.id.textView21);

        addpoint = (TextView) findViewById(R.id.textView9);
        subpoint = (TextView) findViewById(R.id.textView9ss);
        mulpoint = (TextView) findViewById(R.id.textView9tt);
        divpoint = (TextView) findViewById(R.id.textView9ff);
        mixpoint = (TextView) findViewById(R.id.textView9ll);


        playeradd = (TextView) findViewById(R.id.textView10);
        playersub = (TextView) findViewById(R.id.textView10ss);
        playermul = (TextView) findViewById(R.id.textView10tt);
        playerdiv = (TextView) findViewById(R.id.textView10ff);
        playermix = (TextView) findViewById(R.id.textView10ll);

        Random random = new Random();

        // nextInt(8 - 1) returns 0 to 6, so each count is 7 to 13 and each card's prize is 14 to
        // 26 points. For example, a draw of 2 gives 9 players and "18 Points".
        int randomAdd = random.nextInt(8 - 1) + 7;
        int randomSub = random.nextInt(8 - 1) + 7;
        int randomMul = random.nextInt(8 - 1) + 7;
        int randomDiv = random.nextInt(8 - 1) + 7;
        int randomMix = random.nextInt(8 - 1) + 7;

        // Counts pass through CheckZero before display and are held in final locals so the card
        // listeners below can capture them.
        final int count1 = CheckZero(randomAdd);
        final int count2 = CheckZero(randomSub);
        final int count3 = CheckZero(randomMul);
        final int count4 = CheckZero(randomDiv);
        final int count5 = CheckZero(randomMix);

        playeradd.setText(count1 + " Players ");
        addpoint.setText(count1 * 2 + " Points");

        playersub.setText(count2 + " Players");
        subpoint.setText(count2 * 2 + " Points");

        playermul.setText(count3 + " Players");
        mulpoint.setText(count3 * 2 + " Points");

        playerdiv.setText(count4 + " Players");
        divpoint.setText(count4 * 2 + " Points");

        playermix.setText(count5 + " Players");
        mixpoint.setText(count5 * 2 + " Points");

        // Game cards in the order add, sub, multi, div, mix. Each listener below checks the
        // network first, then tickets, before starting GameActivity.
        firstrr = (RelativeLayout) findViewById(R.id.secondcard);
        secondrr = (RelativeLayout) findViewById(R.id.thirdcard);
        thirdrr = (RelativeLayout) findViewById(R.id.fourthcard);
        fourthrr = (RelativeLayout) findViewById(R.id.fifthcard);
        fifthrr = (RelativeLayout) findViewById(R.id.sixcard);

        firstrr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad show comes before the network and ticket checks, so it is requested even
                // when the game does not start.
                interstitialBuilder.show(BaseActivity.this);

                if (networkManager.isNetworkAvailable()) {
                    // Only a positive ticket count starts the game. The lobby is then finished, so
                    // the game replaces it on the back stack.
                    if (ticketValue > 0) {
                        Intent intent = new Intent(BaseActivity.this, GameActivity.class);
                        intent.putExtra("type", "add");
                        // The prize is sent as a string of twice the captured count, e.g. a count1
                        // of 11 sends "22".
                        intent.putExtra("points", (count1 * 2) + "");
                        startActivity(intent);
                        finish();
                    } else
                        Toast.makeText(BaseActivity.this, "Not Enough Tickets.. Claim tickets or invite friends to play!! ", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BaseActivity.this, "No Internet Connection!! ", Toast.LENGTH_SHORT).show();
                }
            }
        });

        secondrr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interstitialBuilder.show(BaseActivity.this);

                if (networkManager.isNetworkAvailable()) {
                    if (ticketValue > 0) {
                        Intent intent = new Intent(BaseActivity.this, GameActivity.class);
                        // Same flow as the add card, with type "sub" and count2.
                        intent.putExtra("type", "sub");
                        intent.putExtra("points", (count2 * 2) + "");
                        startActivity(intent);
                        finish();
                    } else
                        Toast.makeText(BaseActivity.this, "Not Enough Tickets.. Claim tickets or invite friends to play!! ", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BaseActivity.this, "No Internet Connection!! ", Toast.LENGTH_SHORT).show();
                }
            }
        });

        thirdrr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                interstitialBuilder.show(BaseActivity.this);

                if (networkManager.isNetworkAvailable()) {
                    if (ticketValue > 0) {
                        Intent intent = new Intent(BaseActivity.this, GameActivity.class);
                        // Same flow as the add card, with type "multi" and count3.
                        intent.putExtra("type", "multi");
                        intent.putExtra("points", (count3 * 2) + "");
                        startActivity(intent);
                        finish();
                    } else
                        Toast.makeText(BaseActivity.this, "Not Enough Tickets.. Claim tickets or invite friends to play!! ", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BaseActivity.this, "No Internet Connection!! ", Toast.LENGTH_SHORT).show();
                }
            }
        });

        fourthrr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                interstitialBuilder.show(BaseActivity.this);

                if (networkManager.isNetworkAvailable()) {
                    if (ticketValue > 0) {
                        Intent intent = new Intent(BaseActivity.this, GameActivity.class);
                        // Same flow as the add card, with type "div" and count4.
                        intent.putExtra("type", "div");
                        intent.putExtra("points", (count4 * 2) + "");
                        startActivity(intent);
                        finish();
                    } else
                        Toast.makeText(BaseActivity.this, "Not Enough Tickets.. Claim tickets or invite friends to play!! ", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BaseActivity.this, "No Internet Connection!! ", Toast.LENGTH_SHORT).show();
                }
            }
        });

        fifthrr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                interstitialBuilder.show(BaseActivity.this);

                if (networkManager.isNetworkAvailable()) {
                    if (ticketValue > 0) {
                        Intent intent = new Intent(BaseActivity.this, GameActivity.class);
                        // Same flow as the add card, with type "mix" and count5.
                        intent.putExtra("type", "mix");
                        intent.putExtra("points", (count5 * 2) + "");
                        startActivity(intent);
                        finish();
                    } else
                        Toast.makeText(BaseActivity.this, "Not Enough Tickets.. Claim tickets or invite friends to play!! ", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BaseActivity.this, "No Internet Connection!! ", Toast.LENGTH_SHORT).show();
                }
            }
        });

        Animation animFadein = AnimationUtils.loadAnimation(this, R.anim.zoomin);
        Animation animFadein1 = AnimationUtils.loadAnimation(this, R.anim.zoomout);

        firstimage = (ImageView) findViewById(R.id.imageView6);
        secondimage = (ImageView) findViewById(R.id.imageView6ss);
        thirdimage = (ImageView) findViewById(R.id.imageView6tt);
        fourthimage = (ImageView) findViewById(R.id.imageView6ff);
        fifthimage = (ImageView) findViewById(R.id.imageView6ll);


        this.timer1 = (TextView) findViewById(R.id.timer1);
        this.timer2 = (TextView) findViewById(R.id.timer2);
        this.timer3 = (TextView) findViewById(R.id.timer3);
        this.timer4 = (TextView) findViewById(R.id.timer4);
        this.timer5 = (TextView) findViewById(R.id.timer5);

        // One bounce with distance 50 over 800 ms for each card when the lobby opens. restartCard
        // repeats it for a single card whenever that card restarts.
        new BounceAnimation(firstrr)
                .setBounceDistance(50)
                .setDuration(800)
                .animate();

        new BounceAnimation(secondrr)
                .setBounceDistance(50)
                .setDuration(800)
                .animate();
        new BounceAnimation(thirdrr)
                .setBounceDistance(50)
                .setDuration(800)
                .animate();
        new BounceAnimation(fourthrr)
                .setBounceDistance(50)
                .setDuration(800)
                .animate();
        new BounceAnimation(fifthrr)
                .setBounceDistance(50)
                .setDuration(800)
                .animate();

        // The first countdown is random: nextInt(90000) + 30000 gives 30000 to 119999 ms, ticking
        // every 1000 ms. Later rounds started by restartCard always use 120000 ms.
        cardtimers[0] = new CountDownTimer(random.nextInt(120000 - 30000) + 30000, 1000) {
            public void onTick(long millisUntilFinished) {


                // Minutes and seconds are each taken mod 60. For 95000 ms left, toMinutes gives 1
                // and toSeconds gives 95, and 95 % 60 = 35, shown as "01 min: 35 sec".
                final String TIME_FORMAT = "%02d min: %02d sec";
                String timeText = String.format(Locale.getDefault(), TIME_FORMAT,
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60);
                timer1.setText(timeText);
            }

            public void onFinish() {
                // When this countdown reaches zero, restartCard redraws the add card and replaces
                // this timer in cardtimers[0].
                restartCard("ADD");
            }
        }.start();

        cardtimers[1] = new CountDownTimer(random.nextInt(120000 - 30000) + 30000, 1000) {
            public void onTick(long millisUntilFinished) {

                final String TIME_FORMAT = "%02d min: %02d sec";
                String timeText = String.format(Locale.getDefault(), TIME_FORMAT,
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60);
                timer2.setText(timeText);
            }

            public void onFinish() {

                restartCard("SUB");

            }
        }.start();

        cardtimers[2] = new CountDownTimer(random.nextInt(120000 - 30000) + 30000, 1000) {
            public void onTick(long millisUntilFinished) {


                final String TIME_FORMAT = "%02d min: %02d sec";
                String timeText = String.format(Locale.getDefault(), TIME_FORMAT,
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60);
                timer3.setText(timeText);
            }

            public void onFinish() {
                restartCard("MULTI");
            }
        }.start();

        cardtimers[3] = new CountDownTimer(random.nextInt(120000 - 30000) + 30000, 1000) {
            public void onTick(long millisUntilFinished) {

                final String TIME_FORMAT = "%02d min: %02d sec";
                String timeText = String.format(Locale.getDefault(), TIME_FORMAT,
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60);
                timer4.setText(timeText);
            }

            public void onFinish() {


                restartCard("DIV");
            }
        }.start();

        cardtimers[4] = new CountDownTimer(random.nextInt(120000 - 30000) + 30000, 1000) {
            public void onTick(long millisUntilFinished) {

                final String TIME_FORMAT = "%02d min: %02d sec";
                String timeText = String.format(Locale.getDefault(), TIME_FORMAT,
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60);
                timer5.setText(timeText);
            }

            public void onFinish() {


                // Each card's onFinish passes the key that restartCard's switch expects: ADD, SUB,
                // MULTI, DIV or MIX.
                restartCard("MIX");
            }
        }.start();

    }

    /**
     * When a card's timer ends, restart it with a random number of players
     **/

    @SuppressLint("DefaultLocale")
    private void restartCard(String s) {
        // Each of the keys ADD, SUB, MULTI, DIV and MIX handles one card. Each case bounces the
        // card, draws a new count, rewrites its labels and starts a new timer in its slot.
        switch (s) {
            case "ADD":
                new BounceAnimation(firstrr)
                        .setBounceDistance(50)
                        .setDuration(800)
                        .animate();
                // nextInt(15 - 7) returns 0 to 7, so a restarted card shows 7 to 14 players and 14
                // to 28 points, one step wider than initUI's first draw.
                int number1 = new Random().nextInt(15 - 7) + 7;
                int count11 = CheckZero(number1);
                playeradd.setText(count11 + " Players ");
                addpoint.setText(count11 * 2 + " Points");

                // Replaces slot 0 with a fixed two-minute timer whose onFinish calls restartCard
                // again. The card therefore cycles every 120 s for as long as the timer is not
                // cancelled.
                cardtimers[0] = new CountDownTimer(120000, 1000) {
                    public void onTick(long millisUntilFinished) {


                        String TIME_FORMAT = "%02d min: %02d sec";
                        String timeText = String.format(Locale.getDefault(), TIME_FORMAT,
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60);
                        timer1.setText(timeText);
                    }

                    public void onFinish() {
                        restartCard("ADD");
                    }
                }.start();

                break;

            case "SUB":

                new BounceAnimation(secondrr)
                        .setBounceDistance(50)
                        .setDuration(800)
                        .animate();
                int number2 = new Random().nextInt(15 - 7) + 7;
                int count12 = CheckZero(number2);

                playersub.setText(count12 + " Players");
                subpoint.setText(count12 * 2 + " Points");
                cardtimers[1] = new CountDownTimer(120000, 1000) {
                    public void onTick(long millisUntilFinished) {

                        String TIME_FORMAT = "%02d min: %02d sec";
                        String timeText = String.format(Locale.getDefault(), TIME_FORMAT,
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60);
                        timer2.setText(timeText);
                    }

                    public void onFinish() {

                        restartCard("SUB");

                    }
                }.start();
                break;

            case "MULTI":
                new BounceAnimation(thirdrr)
                        .setBounceDistance(50)
                        .setDuration(800)
                        .animate();
                int number3 = new Random().nextInt(15 - 7) + 7;
                int count13 = CheckZero(number3);

                playermul.setText(count13 + " Players");
                mulpoint.setText(count13 * 2 + " Points");

                cardtimers[2] = new CountDownTimer(120000, 1000) {
                    public void onTick(long millisUntilFinished) {

                        String TIME_FORMAT = "%02d min: %02d sec";
                        String timeText = String.format(Locale.getDefault(), TIME_FORMAT,
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60);
                        timer3.setText(timeText);
                    }

                    public void onFinish() {
                        restartCard("MULTI");
                    }
                }.start();
                break;

            case "DIV":
                new BounceAnimation(fourthrr)
                        .setBounceDistance(50)
                        .setDuration(800)
                        .animate();
                int number4 = new Random().nextInt(15 - 7) + 7;
                int count14 = CheckZero(number4);

                playerdiv.setText(count14 + " Players");
                divpoint.setText(count14 * 2 + " Points");

                cardtimers[3] = new CountDownTimer(120000, 1000) {
                    public void onTick(long millisUntilFinished) {

                        String TIME_FORMAT = "%02d min: %02d sec";
                        String timeText = String.format(Locale.getDefault(), TIME_FORMAT,
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60);
                        timer4.setText(timeText);
                    }

                    public void onFinish() {


                        restartCard("DIV");
                    }
                }.start();
                break;

            case "MIX":
                new BounceAnimation(fifthrr)
                        .setBounceDistance(50)
                        .setDuration(800)
                        .animate();
                int number5 = new Random().nextInt(15 - 7) + 7;
                int count15 = CheckZero(number5);

                playermix.setText(count15 + " Players");
                mixpoint.setText(count15 * 2 + " Points");

                cardtimers[4] = new CountDownTimer(120000, 1000) {
                    public void onTick(long millisUntilFinished) {

                        String TIME_FORMAT = "%02d min: %02d sec";
                        String timeText = String.format(Locale.getDefault(), TIME_FORMAT,
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60);
                        timer5.setText(timeText);
                    }

                    public void onFinish() {


                        restartCard("MIX");
                    }
                }.start();
                break;

        }
    }

    /**
     * Increase the player count shown on a card by one
     **/
    private void randomincrease(String s, int count) {
        // Increments its own copy of count and writes it, with twice its value as points, to the
        // card named by s. The keys here are MIX, DIV, MUL, SUB and ADD. For any other key only
        // the local copy changes. The caller's variable is never updated, because the int is
        // passed by value.
        count++;
        switch (s) {
            case "MIX":
                playermix.setText(count + " Players ");
                mixpoint.setText(count * 2 + " Points");
                break;
            case "DIV":
                playerdiv.setText(count + " Players ");
                divpoint.setText(count * 2 + " Points");
                break;
            case "MUL":
                playermul.setText(count + " Players ");
                mulpoint.setText(count * 2 + " Points");
                break;
            case "SUB":
                playersub.setText(count + " Players ");
                subpoint.setText(count * 2 + " Points");
                break;
            case "ADD":
                playeradd.setText(count + " Players ");
                addpoint.setText(count * 2 + " Points");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A CountDownTimer keeps posting ticks until it is cancelled, and each onFinish would
        // start another timer through restartCard. Every slot is therefore cancelled when the
        // activity is destroyed, and empty slots are skipped.
        for (CountDownTimer cardtimer : cardtimers)
            if (cardtimer != null)
                cardtimer.cancel();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer. Only when the drawer is closed does it leave the
        // lobby.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Enter your referral code
     **/
    private void referralEntry() {
        // Shows an input dialog. Submit checks the code locally before any network call, and
        // Cancel just dismisses.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_dialog, null);
        alertDialogBuilder.setView(dialogView);
        final EditText name = (EditText) dialogView.findViewById(R.id.customName);
        alertDialogBuilder.setTitle("Enter Referral Code");
        alertDialogBuilder.setMessage("Please enter the correct referral code of your friend.");
        alertDialogBuilder.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String code = name.getText().toString().trim();
                // After trimming, a code must be exactly 8 characters: " abcd1234 " passes this
                // check, while "abc123" does not. A code equal to the user's own referral id,
                // ignoring case, is refused next.
                if (code.length() != 8)
                    Toast.makeText(BaseActivity.this, "Please enter correct code", Toast.LENGTH_SHORT).show();
                else if (code.equalsIgnoreCase(login_manager.getReferralid()))
                    Toast.makeText(BaseActivity.this, "Can not enter your own referral code.", Toast.LENGTH_SHORT).show();
                else {
                    // Only codes that pass both local checks reach the server.
                    SendReferralCode(code);
                }
            }
        });
        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Send the referral code to the server
     **/
    private void SendReferralCode(final String val) {
        // Posts the code as the form field "referralcode". The server's reply body is shown to the
        // user as a toast, whatever it says.
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, "https://backend.example/mathcash/referral_entry.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Toast.makeText(BaseActivity.this, response, Toast.LENGTH_SHORT).show();
                        // Any reply containing "accepted" marks the referral task done, so
                        // afterwards the referral button shows a toast instead of this dialog.
                        // Network errors are only logged.
                        if (response.contains("accepted"))
                            login_manager.setReferralcheck("done");
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("eroore", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("referralcode", val);
                return params;
            }
        };
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Home does nothing beyond closing the drawer below. The other branches open a dialog, a
        // share chooser or another screen. Only payment and logout also finish the lobby.
        if (id == R.id.nav_home) {
        } else if (id == R.id.nav_referral) {
            ShowReferralDialog();
        } else if (id == R.id.nav_payment) {

            interstitialBuilder.show(BaseActivity.this);

            Intent intent = new Intent(BaseActivity.this, PaymentDetails.class);
            // Sends the parsed pointsValue as a string. It is still 1 if no user data has been
            // parsed.
            intent.putExtra("points", pointsValue + "");
            startActivity(intent);
            finish();
        } else if (id == R.id.nav_history) {
            interstitialBuilder.show(BaseActivity.this);
            startActivity(new Intent(BaseActivity.this, EarningList.class));

        } else if (id == R.id.nav_payment_redeem) {
            interstitialBuilder.show(BaseActivity.this);
            startActivity(new Intent(BaseActivity.this, RedeemPaymentActivity.class));
        } else if (id == R.id.nav_rateus) {
            // Same store-page intent as the rate card in initUI.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));

        } else if (id == R.id.nav_invite) {
            try {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareSub = "Maths Cash Game";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                String shareBody = "\nLet me recommend you this application\n\n " +
                        " Install this app using my Invite Code (" + login_manager.getReferralid() + ") and get 10 Free tickets to play and win real cash. ";
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody + "https://play.google.com/store/apps/details?id=galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini" + "\n\n");
                startActivity(Intent.createChooser(sharingIntent, "choose one"));
            } catch (Exception e) {
            }

        } else if (id == R.id.nav_privacy) {
            interstitialBuilder.show(BaseActivity.this);
            startActivity(new Intent(BaseActivity.this, PrivacyPolicy.class));
        } else if (id == R.id.nav_logout) {
            Login_Manager login_manager = new Login_Manager(this);
            login_manager.SetLoginStatus(true);
            startActivity(new Intent(BaseActivity.this, SplashActivity.class));

            // Finishing after SplashActivity starts keeps Back from returning to the lobby.
            finish();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Runs for every item, including those that started another screen. Returning true marks
        // the item as handled, so the navigation view shows it as selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Show dialog box for referral program
     **/
    private void ShowReferralDialog() {
        // Builds the invite dialog in one chain. The positive action opens the same share text and
        // chooser as the invite card, with exceptions swallowed, while the negative listener is
        // empty.
        new FancyGifDialog.Builder(this)
                .setTitle("Invite Friends!!")
                .setMessage("Invite your friends and get FIVE tickets on each friend who join using your referral code.")
                .setNegativeBtnText("Back")
                .setPositiveBtnBackground("#FF4081")
                .setPositiveBtnText("Invite Friends")
                .setNegativeBtnBackground("#FFA9A7A8")
                .setGifResource(R.drawable.high_score_image)
                .isCancellable(true)
                .OnPositiveClicked(new FancyGifDialogListener() {
                    @Override
                    public void OnClick() {
                        try {
                            Login_Manager login_manager;
                            login_manager = new Login_Manager(BaseActivity.this);
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("text/plain");
                            String shareSub = "Maths Cash Game";
                            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                            String shareBody = "\nLet me recommend you this application\n\n " +
                                    " Install this app using my Invite Code (" + login_manager.getReferralid() + ") and get 10 Free tickets to play and win real cash. ";
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody + "https://play.google.com/store/apps/details?id=galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini" + "\n\n");
                            startActivity(Intent.createChooser(sharingIntent, "choose one"));
                        } catch (Exception e) {
                        }
                    }
                })
                .OnNegativeClicked(new FancyGifDialogListener() {
                    @Override
                    public void OnClick() {

                    }
                })
                .build();
    }

    /**
     * Add ticket to the user
     **/
    private void adduserticket() {
        // Posts the user's email to the ticket endpoint. Errors are only logged, and the claim
        // button stays as it is.
        Log.e("Number ", "TIcket-------------");
        final Login_Manager login_manager = new Login_Manager(this);
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, "https://backend.example/mathcash/addticket.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("reduce ticket", response);
                        // Dropping the "number" extra and then calling recreate reruns onCreate,
                        // which reads showref again and calls getUserData again, so the new ticket
                        // total is fetched.
                        previousintent.removeExtra("number");
                        recreate();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("reduce ticket", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("email", login_manager.getEmailid());
                return params;
            }
        };
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Show error in case of loading
     **/
    private void ShowErrorDialog() {
        // This dialog cannot be cancelled, so the user must choose. Try Again retries only if the
        // network is back and otherwise shows InternetDialog, while Cancel closes the lobby.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(BaseActivity.this);
        builder.setTitle("Oh Snap!");
        builder.setCancelable(false);
        builder.setMessage("Look's like connection error. Don't worry, just click Try Again");
        builder.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // One retry per tap. If that request then fails, the error is only logged and no
                // dialog reappears.
                if (networkManager.isNetworkAvailable()) {
                    getUserData();
                } else
                    InternetDialog();
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // Cancel closes the lobby instead of leaving it open with no user data.
                finish();
            }
        });

        builder.show();
    }

    /**
     * Ask the user to turn on the internet connection
     **/
    private void InternetDialog() {
        // This dialog cannot be cancelled either. Settings opens the system settings screen, and
        // nothing here retries the request after the user returns. Cancel closes the lobby.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(BaseActivity.this);
        builder.setTitle("No internet connection");
        builder.setCancelable(false);
        builder.setMessage("Please turn on your internet connection");
        builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent myIntent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(myIntent);
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                finish();
            }
        });

        builder.show();
    }

    /**
     * If the count of the game is 0 make it 7
     **/
    private int CheckZero(int count) {
        // Maps 0 to 7 and returns every other value unchanged: 0 gives 7, and 9 gives 9.
        if (count == 0)
            count = 7;
        return count;
    }
}

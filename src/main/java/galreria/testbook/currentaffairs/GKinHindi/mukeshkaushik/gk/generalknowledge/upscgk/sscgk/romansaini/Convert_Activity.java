/*
 * Lets the user turn some of their tickets into points at four points per ticket. onCreate reads
 * the current points and tickets from the launching intent, preloads an interstitial ad, schedules
 * it to show after 1.5 seconds, and then wires up the submit button. A valid entry disables the
 * button, and ConvertTicket posts the email, ticket count and point count to a remote endpoint.
 * Success returns to BaseActivity, and failure re-enables the button. Delayed work goes through
 * the shared handler field, which onDestroy clears.
 */
package galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.appbrain.AdId;
import com.appbrain.InterstitialBuilder;

import galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini.utils.Login_Manager;

import java.util.HashMap;
import java.util.Map;

public class Convert_Activity extends AppCompatActivity {
    TextView pointstv,tickettv;
    EditText editText;
    Button submitbutton;
    Intent previousintent;
    InterstitialBuilder interstitialBuilder;
    /**
     * Holds the delayed ad display as a field so onDestroy can cancel it.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convert_);

        // The done callback preloads the next ad each time one finishes, so the builder stays
        // ready for a later show.
        interstitialBuilder = InterstitialBuilder.create().setAdId(AdId.HOME_SCREEN)
                .setOnDoneCallback(new Runnable() {
                    @Override
                    public void run() {
                        interstitialBuilder.preload(Convert_Activity.this);
                    }
                })
                .preload(this);

        // Shows the ad 1.5 seconds after creation, which gives the preload time to run; it is
        // cleared in onDestroy if the screen closes first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitialBuilder.show(Convert_Activity.this);

            }
        },1500);
        pointstv=(TextView) findViewById(R.id.textView14);
        tickettv=(TextView) findViewById(R.id.textView12);
        editText=(EditText)findViewById(R.id.editText);
        submitbutton=(Button)findViewById(R.id.button);
        previousintent=getIntent();
        String points=previousintent.getStringExtra("points");
        // Final because the click listener compares against it; both extras arrive as strings, so
        // they are parsed wherever numbers are needed.
        final String ticket=previousintent.getStringExtra("tickets");

        pointstv.setText(points);
        tickettv.setText(ticket+" Tickets");
        TextView textView2=(TextView)findViewById(R.id.textView15);
        textView2.setText("Note: Tickets once converted to points CAN NOT be converted back to tickets.\n 1 ticket = 4 points");

        submitbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // An empty or non-numeric entry makes parseInt throw, and the catch turns that
                    // into a prompt to enter a number.
                    if (Integer.parseInt(editText.getText().toString().trim())<=Integer.parseInt(ticket))
                    {
                        // Disabled before the request so repeated taps cannot send it twice; only
                        // the error path turns it back on.
                        submitbutton.setEnabled(false);
                        // Points are derived here as four times the entered count, so 3 tickets
                        // gives the string "12".
                        ConvertTicket(editText.getText().toString().trim(),""+4*Integer.parseInt(editText.getText().toString().trim()));
                    }
                    else
                    {
                        Toast.makeText(Convert_Activity.this,"You don't have this many tickets.",Toast.LENGTH_SHORT).show();
                    }
                } catch (NumberFormatException e) {
                    Toast.makeText(Convert_Activity.this,"Please enter the number of tickets",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Both arguments are sent exactly as the strings passed in; the email is read from
     * Login_Manager when Volley builds the request body.
     */
    private void ConvertTicket(final String tic, final String point)
    {

         final Login_Manager login_manager=new Login_Manager(this);

        StringRequest stringRequest =new StringRequest(Request.Method.POST, "https://api.example/mathcash/convert_ticket.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The server's reply text is shown as is, and this activity is replaced by
                        // BaseActivity rather than simply closed.
                        Toast.makeText(Convert_Activity.this, response,Toast.LENGTH_SHORT).show();
                        Intent i=new Intent(Convert_Activity.this,BaseActivity.class);
                        startActivity(i);
                        finish();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(),
                        "Internal error...Please try again",
                        Toast.LENGTH_LONG).show();
                Log.e("eroore",error.toString());
                submitbutton.setEnabled(true);

            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params=new HashMap<String, String>();
                params.put("email",login_manager.getEmailid());
                params.put("ticket",tic);
                params.put("points",point);

                return params;
            }
        };
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback, so the ad cannot be shown on a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // Back always opens BaseActivity and finishes this screen instead of returning to the
        // previous one.
        startActivity(new Intent(Convert_Activity.this, BaseActivity.class));
        finish();

    }
}

/*
 * Ends a quiz round: it reads the score and the card's prize from the launching intent, decides
 * the points won, shows both, reports them to the server on creation, and lets the home button or
 * Back return to the home screen. The server call only logs its reply or error, so the shown
 * result does not wait on it.
 */
package galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini.utils.Login_Manager;

import java.util.HashMap;
import java.util.Map;

public class ResultActivity extends AppCompatActivity {
    TextView scoretv, wontv;
    Button homebutton;
    Intent previousintent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        scoretv = (TextView) findViewById(R.id.scoretextview);
        wontv = (TextView) findViewById(R.id.wontextview);
        homebutton = (Button) findViewById(R.id.homebutton);

        previousintent = getIntent();
        // Both extras are Strings holding whole numbers; score is parsed twice below, and winning
        // only when the score qualifies.
        String score = previousintent.getStringExtra("score");
        String winning = previousintent.getStringExtra("winning");

        // the card's points are won with at least 10 right answers out of 20
        int won = Integer.parseInt(score) >= 10 ? Integer.parseInt(winning) : 0;
        // The total of 20 is fixed in the text, not read from the intent.
        scoretv.setText("Score: " + score + "/20");
        if (won > 0)
            wontv.setText("You won " + won + " Points");
        else
            wontv.setText("No points won. Get at least 10 right answers to win.");
        // This runs in onCreate, so a recreated screen sends the result again; the score goes as
        // "points" and the won amount, as text, as "earning". For example, score 12 with a prize
        // of 18 sends points=12 and earning=18, while score 9 sends earning=0.
        SendResult(score, won + "");

        homebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Send the score and the won points to the server
     **/
    private void SendResult(final String score, final String won) {
        final Login_Manager login_manager = new Login_Manager(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/mathcash/addearning.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("result", response);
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
                params.put("email", login_manager.getEmailid());
                params.put("points", score);
                params.put("earning", won);
                return params;
            }
        };
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Opens home and closes this screen; the home button takes the same path.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(ResultActivity.this, BaseActivity.class));
        finish();
    }
}

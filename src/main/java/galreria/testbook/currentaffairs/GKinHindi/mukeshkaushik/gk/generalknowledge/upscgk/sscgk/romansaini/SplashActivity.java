/*
 * Entry screen that either forwards straight to the home screen or collects name, e-mail and
 * password and signs the user in. The sign-in posts the three fields through the shared Volley
 * queue; on a reply with a user record, parseJson stores the user's details in Login_Manager and
 * opens the home screen. A reply with no record shows the server's message and leaves the form
 * open. Login_Manager's status flag decides the path: false means go straight home, and a
 * successful sign-in sets it to false.
 */
package galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini.utils.Login_Manager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    EditText nameet, emailet, passwordet;
    Button signinbutton;
    Login_Manager login_manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        login_manager = new Login_Manager(this);
        // Checked before setContentView, so a user who goes straight home never inflates the form;
        // the return stops the rest of onCreate, which would look up views that were never set.
        if (!login_manager.isLoggedIn()) {
            startActivity(new Intent(SplashActivity.this, BaseActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        nameet = (EditText) findViewById(R.id.nameedittext);
        emailet = (EditText) findViewById(R.id.emailedittext);
        passwordet = (EditText) findViewById(R.id.passwordedittext);
        signinbutton = (Button) findViewById(R.id.signinbutton);

        signinbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameet.getText().toString().trim();
                String email = emailet.getText().toString().trim();
                String password = passwordet.getText().toString().trim();
                // All three fields must be non-empty after trimming; nothing else is checked here,
                // and the server decides whether the details are valid.
                if (name.isEmpty() || email.isEmpty() || password.isEmpty())
                    Toast.makeText(SplashActivity.this, "Please fill all the fields", Toast.LENGTH_SHORT).show();
                else
                    SignIn(name, email, password);
            }
        });
    }

    /**
     * Sign in, or register a new user, on the server
     **/
    private void SignIn(final String name, final String email, final String password) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://backend.example/mathcash/login.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        parseJson(response, email, password);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Internal error...Please try again", Toast.LENGTH_LONG).show();
                Log.e("eroore", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("name", name);
                params.put("email", email);
                params.put("password", password);
                return params;
            }
        };
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    private void parseJson(String response, String email, String password) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("result");
            // An empty "result" array is the failure reply; its "message" is shown and nothing is
            // stored.
            if (jsonArray.length() == 0) {
                Toast.makeText(SplashActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                return;
            }
            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
            // Name and referral code come from the server's first record, while the e-mail and
            // password are the ones typed; they are stored before the status flag and the screen
            // change, so the home screen finds them in place.
            login_manager.setUsername(jsonObject1.getString("name"));
            login_manager.setEmailid(email);
            login_manager.setPassword(password);
            login_manager.setReferralid(jsonObject1.getString("referral"));
            login_manager.SetLoginStatus(false);
            startActivity(new Intent(SplashActivity.this, BaseActivity.class));
            finish();
        } catch (JSONException e) {
            // A reply that isn't the expected JSON is only traced; the form stays open with no
            // message.
            e.printStackTrace();
        }
    }
}

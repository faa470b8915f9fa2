/*
 * Lets the user ask for a payout of their points: the screen shows the point total passed in the
 * "points" extra, checks the payment number or e-mail the user types, and posts a redeem request
 * through the shared Volley queue. Any reply from the server is shown as a toast and leads back to
 * the home screen; an error shows a retry message instead.
 */
package galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini;

import android.content.Intent;
import android.os.Bundle;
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

import galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini.utils.Login_Manager;

import java.util.HashMap;
import java.util.Map;

public class PaymentDetails extends AppCompatActivity {
    TextView pointstv;
    EditText paymentet;
    Button submitbutton;
    Intent previousintent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_details);
        pointstv = (TextView) findViewById(R.id.pointstextview);
        paymentet = (EditText) findViewById(R.id.paymentedittext);
        submitbutton = (Button) findViewById(R.id.submitbutton);
        previousintent = getIntent();
        // The extra is a String holding a whole number; it is both shown, as in "40 Points", and
        // later parsed to check for a positive balance.
        final String points = previousintent.getStringExtra("points");
        pointstv.setText(points + " Points");

        submitbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String payment = paymentet.getText().toString().trim();
                // The checks run in order: an empty payment field is reported first, then a
                // balance of zero or less, so a user with 0 points and an empty field sees only
                // the first message.
                if (payment.isEmpty())
                    Toast.makeText(PaymentDetails.this, "Please enter your payment number or e-mail", Toast.LENGTH_SHORT).show();
                else if (Integer.parseInt(points) <= 0)
                    Toast.makeText(PaymentDetails.this, "You don't have any points to redeem.", Toast.LENGTH_SHORT).show();
                else {
                    // Disabling the button before the request stops a second tap from sending the
                    // same redeem again while the first is pending; the error path below does not
                    // turn it back on.
                    submitbutton.setEnabled(false);
                    RedeemPoints(payment);
                }
            }
        });
    }

    /**
     * Ask the server to pay out all the user's points
     **/
    private void RedeemPoints(final String payment) {
        final Login_Manager login_manager = new Login_Manager(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/mathcash/redeem_points.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Toast.makeText(PaymentDetails.this, response, Toast.LENGTH_SHORT).show();
                        // The reply text is shown whatever it says, and onBackPressed() then opens
                        // home and closes this screen.
                        onBackPressed();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Internal error...Please try again", Toast.LENGTH_LONG).show();
                Log.e("eroore", error.toString());
            }
        }) {
            // Volley calls this when it builds the POST body and sends the entries as form fields;
            // only the stored e-mail and the typed payment detail go out, not the point count.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("email", login_manager.getEmailid());
                params.put("payment", payment);
                return params;
            }
        };
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(PaymentDetails.this, BaseActivity.class));
        finish();
    }
}

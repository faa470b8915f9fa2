/*
 * Lists the user's past payouts: on creation it posts the stored e-mail through the shared Volley
 * queue, and the reply is parsed into a list of point amounts that a RedeemAdapter shows in a
 * RecyclerView. It reuses the same list layout as the top-list screen. If the request fails or the
 * reply isn't the expected JSON, the error is only logged and no rows are shown.
 */
package galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini.adapter.RedeemAdapter;
import galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini.utils.Login_Manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedeemPaymentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earning_list);
        getRedeemList();
    }

    /**
     * Get the user's payouts
     **/
    private void getRedeemList() {
        final Login_Manager login_manager = new Login_Manager(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/mathcash/getredeem_list.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley delivers the reply on the main thread, so parseJson can set up
                        // the views directly.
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("email", login_manager.getEmailid());
                return params;
            }
        };
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    private void parseJson(String response) {
        try {
            // Expects an object whose "result" array holds one object per payout, each with a
            // "points" field; a missing key throws JSONException and nothing is shown.
            JSONArray jsonArray = new JSONObject(response).getJSONArray("result");
            ArrayList<String> points = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++)
                points.add(jsonArray.getJSONObject(i).getString("points"));
            // The adapter is attached only after parsing succeeds; an empty "result" array gives
            // an adapter with no rows.
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.post_recycle);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(new RedeemAdapter(this, points));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Shows the signed-in user's earnings as a list of point and earning pairs fetched from a remote
 * endpoint. onCreate preloads an interstitial ad and shows it after 1.5 seconds; at 1.8 seconds it
 * creates the Login_Manager and starts the fetch. getUserEarningList posts the user's email, and
 * its success path hands the raw reply to parseJson. parseJson reads the "result" array into two
 * parallel lists and binds them to the RecyclerView through EarningAdapter. Both delays run on one
 * handler, which onDestroy clears.
 */
package galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.appbrain.AdId;
import com.appbrain.InterstitialBuilder;

import galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini.adapter.EarningAdapter;
import galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini.utils.Login_Manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EarningList extends AppCompatActivity {
/**
 * Set only inside the delayed fetch task, just before getUserEarningList reads it in getParams.
 */
private Login_Manager login_manager;
    private InterstitialBuilder interstitialBuilder;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earning_list);
        // The done callback preloads again after each ad, keeping one ready for the scheduled
        // show.
        interstitialBuilder = InterstitialBuilder.create().setAdId(AdId.HOME_SCREEN)
                .setOnDoneCallback(new Runnable() {
                    @Override
                    public void run() {
                        interstitialBuilder.preload(EarningList.this);
                    }
                })
                .preload(this);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitialBuilder.show(EarningList.this);

            }
        },1500);

        // Runs after the ad show; if the activity is destroyed before 1.8 seconds, the fetch never
        // starts.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                 login_manager=new Login_Manager(EarningList.this);
                getUserEarningList();
            }
        },1800);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    private void getUserEarningList()
    {

        StringRequest stringRequest =new StringRequest(Request.Method.POST, "https://api.example/mathcash/getearning_list.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        parseJson(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Failures are only logged, so the list stays empty and nothing is retried.
                Log.e("eroore",error.toString());

            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params=new HashMap<String, String>();
                params.put("email",login_manager.getEmailid());

                return params;
            }
        };
        MyApplication.getInstance().addToRequestQueue(stringRequest);

    }

    /**
     * Expects an object whose "result" array holds objects with "points" and "earning" strings; a
     * missing key or malformed reply stops parsing at a JSONException, which is only printed.
     */
    private void parseJson(String response){
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("result");

            ArrayList<String> points=new ArrayList<>();
            ArrayList<String> earnings=new ArrayList<>();
            // Both lists grow in step, so index i of each describes the same entry.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1=jsonArray.getJSONObject(i);

                points.add(jsonObject1.getString("points"));
                earnings.add(jsonObject1.getString("earning"));
                // The adapter is rebuilt on each pass with the lists built so far, so after the
                // last pass it holds every entry; an empty array leaves the view without an
                // adapter.
                RecyclerView recyclerView = (RecyclerView) findViewById(R.id.post_recycle);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setAdapter(new EarningAdapter(this, points,earnings));
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}

/*
 * Shows a ranking of users: on creation it posts a request through the shared Volley queue, and
 * parseJson turns the reply into matching name and point lists for a TopListAdapter in a
 * RecyclerView. It shares its list layout with the payout screen. Errors are only logged, leaving
 * the list blank.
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

import galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini.adapter.TopListAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earning_list);
        getTopList();
    }

    /**
     * Get the 100 users with the most points
     **/
    private void getTopList() {
        // This StringRequest doesn't override getParams, so the POST sends no user details.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/mathcash/gettoplist.php",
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
        });
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    private void parseJson(String response) {
        try {
            JSONArray jsonArray = new JSONObject(response).getJSONArray("result");
            ArrayList<String> names = new ArrayList<>();
            ArrayList<String> points = new ArrayList<>();
            // names and points are filled at the same index for each entry, so row i of the
            // adapter pairs them; the order is the server's, not sorted here. A missing "name" or
            // "points" in any entry throws and nothing is shown.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                names.add(jsonObject1.getString("name"));
                points.add(jsonObject1.getString("points"));
            }
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.post_recycle);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(new TopListAdapter(this, names, points));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

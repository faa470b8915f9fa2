/*
 * Gives the tests their shared support: starting the backend, posting forms to it the way the app
 * does, and reading user rows back. signInNewUser registers a unique user and writes the login
 * into Login_Manager so the app starts as that user. waitFor pumps the main looper while polling,
 * because network answers arrive on other threads. launch, follow and rows create activities, move
 * to the one an activity started, and read RecyclerView rows without a device.
 */
package galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini.utils.Login_Manager;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests share: the backend stand-in, users on it, and waiting for Volley's answers. */
class Helpers {
    /**
     * Counter that gives each generated e-mail a distinct number within the JVM, so reused names
     * never meet an existing account on the server.
     */
    private static final AtomicInteger users = new AtomicInteger();

    static void startBackend() throws Exception {
        BackendServer.start();
    }

    /** POSTs a form to the backend stand-in, as the app does, and returns its answer. */
    static String post(String endpoint, String... keysAndValues) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("https://backend.example/mathcash/" + endpoint).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        StringBuilder form = new StringBuilder();
        // Arguments alternate key and value, and only the values are URL-encoded. Every pair ends
        // with '&', so a trailing '&' is always sent, and an odd argument count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2)
            form.append(keysAndValues[i]).append('=').append(URLEncoder.encode(keysAndValues[i + 1], StandardCharsets.UTF_8)).append('&');
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws here for an error status such as 404, so a request the server
        // rejects fails the test at this point.
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Registers a new user on the backend and signs the app in as that user; returns the e-mail. */
    static String signInNewUser(String name) throws Exception {
        // The e-mail's local part is the lowercased name followed by the counter; for example, the
        // third call in a run appends 3.
        String email = name.toLowerCase() + users.incrementAndGet() + "@example.com";
        // Only the first entry of the answer's result array is used, for its referral code; an
        // empty result array makes getJSONObject(0) throw.
        JSONObject user = new JSONObject(post("login.php", "name", name, "email", email, "password", "secret"))
                .getJSONArray("result").getJSONObject(0);
        Login_Manager login_manager = new Login_Manager(RuntimeEnvironment.getApplication());
        login_manager.setEmailid(email);
        login_manager.setUsername(name);
        login_manager.setReferralid(user.getString("referral"));
        login_manager.SetLoginStatus(false);
        return email;
    }

    static JSONObject userOnServer(String email) throws Exception {
        // Fields are read by name, for example getInt("tickets"); an empty result array makes
        // getJSONObject(0) throw.
        return new JSONObject(post("getuserpoints.php", "email", email)).getJSONArray("result").getJSONObject(0);
    }

    /** Runs the main looper until the condition holds, as Volley answers from its own threads. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after 10 seconds of wall-clock time, and the final call checks once more so
        // that a condition met on the last pass still passes.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            // Each pass runs the work queued on the main looper, which delivers answers posted
            // back from network threads, then sleeps 10 ms to let those threads progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }

    /** The rows that a list screen's adapter shows, each as "textView8|textView11". */
    static List<String> rows(Activity activity) {
        RecyclerView recyclerView = (RecyclerView) activity.findViewById(R.id.post_recycle);
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Creates and binds a new holder of view type 0 for every position, without layout, so
            // rows can be read even if the list was never laid out; a null adapter yields an empty
            // list.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, 0);
            adapter.bindViewHolder(holder, i);
            rows.add(((TextView) holder.itemView.findViewById(R.id.textView8)).getText() + "|"
                    + ((TextView) holder.itemView.findViewById(R.id.textView11)).getText());
        }
        return rows;
    }

    static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the returned activity is
        // already showing.
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** Starts the activity that the given one started, as the system would. */
    static Activity follow(Activity from) throws Exception {
        // Takes the next intent the activity started off the shadow's queue; if nothing was
        // started the intent is null and getComponent throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(activityClass, next).setup().get();
    }
}

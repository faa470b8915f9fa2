/*
 * Tests the payout screen, the top-hundred list and the payout history against the backend, plus
 * the privacy page opened from the menu. userWithPoints signs in a new user and posts an earning
 * of the given size. payment() opens the payout screen from the home menu, types the payment field
 * and submits it.
 */
package galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaymentDetailsTest {

    @BeforeClass
    public static void backend() throws Exception {
        Helpers.startBackend();
    }

    static String userWithPoints(String name, int points) throws Exception {
        String email = Helpers.signInNewUser(name);
        // The "earning" value is what the tests then expect as the user's points; for example,
        // userWithPoints(name, 28) expects a 28-point payout.
        Helpers.post("addearning.php", "email", email, "points", "12", "earning", "" + points);
        return email;
    }

    static PaymentDetails payment(String payment) throws Exception {
        BaseActivity home = BaseActivityTest.home();
        BaseActivityTest.menu(home, R.id.nav_payment);
        PaymentDetails details = (PaymentDetails) Helpers.follow(home);
        ((EditText) details.findViewById(R.id.paymentedittext)).setText(payment);
        details.findViewById(R.id.submitbutton).performClick();
        return details;
    }

    @Test
    public void topHundredListsUsersByPointsMostFirst() throws Exception {
        userWithPoints("Lata", 5);
        userWithPoints("Mohan", 50);
        final Activity top = Helpers.launch(TopListActivity.class, new Intent(RuntimeEnvironment.getApplication(), TopListActivity.class));
        // The list fills from a network answer, so the test polls until it has rows.
        Helpers.waitFor(() -> !Helpers.rows(top).isEmpty());
        List<String> rows = Helpers.rows(top);
        // The server may already hold users from other tests, so only relative order is checked:
        // the 50-point row comes before the 5-point row, and the whole list never rises.
        assertTrue(rows.indexOf("Mohan|50 points") < rows.indexOf("Lata|5 points") && rows.contains("Mohan|50 points"));
        for (int i = 1; i < rows.size(); i++)
            assertTrue(Integer.parseInt(rows.get(i - 1).split("[| ]")[1]) >= Integer.parseInt(rows.get(i).split("[| ]")[1]));
    }

    @Test
    public void payoutEmptiesThePointsAndShowsInThePayoutHistory() throws Exception {
        final String email = userWithPoints("Nisha", 28);
        final PaymentDetails details = payment("9876543210");
        Helpers.waitFor(() -> details.isFinishing());
        // The toast must name the whole 28-point balance and the typed number, and the server
        // balance must be 0 afterwards.
        assertEquals("28 points will be paid to 9876543210", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Helpers.userOnServer(email).getInt("points"));

        final Activity history = Helpers.launch(RedeemPaymentActivity.class, new Intent(RuntimeEnvironment.getApplication(), RedeemPaymentActivity.class));
        Helpers.waitFor(() -> !Helpers.rows(history).isEmpty());
        // The history row holds the paid amount in textView8 and an empty textView11, hence the
        // trailing '|'.
        assertEquals(Collections.singletonList("Redeemed 28 Points |"), Helpers.rows(history));
    }

    @Test
    public void emptyPaymentFieldOrNoPointsShowItsToastAndPayNothing() throws Exception {
        String email = userWithPoints("Om", 20);
        PaymentDetails details = payment("");
        assertEquals("Please enter your payment number or e-mail", ShadowToast.getTextOfLatestToast());
        // Half a second lets any request the click might have sent reach the server. The points
        // must still be 20 and the screen still open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(20, Helpers.userOnServer(email).getInt("points"));
        assertTrue(!details.isFinishing());

        // A new zero-point user is now signed in over the earlier one, so the next payout request
        // is made for that user.
        userWithPoints("Pari", 0);
        details = payment("9876543210");
        assertEquals("You don't have any points to redeem.", ShadowToast.getTextOfLatestToast());
        // After this refusal the submit button must stay enabled for another try.
        assertTrue(details.findViewById(R.id.submitbutton).isEnabled());
    }

    @Test
    public void privacyPolicyOpensFromTheMenu() throws Exception {
        BaseActivity home = Helpers.launch(BaseActivity.class, new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class));
        BaseActivityTest.menu(home, R.id.nav_privacy);
        String policy = BaseActivityTest.text(Helpers.follow(home), R.id.privacytextview);
        // The policy text must name the stored fields and mention a server.
        assertTrue(policy.contains("name, e-mail, password, points, tickets and referral code") && policy.contains("server"));
    }
}

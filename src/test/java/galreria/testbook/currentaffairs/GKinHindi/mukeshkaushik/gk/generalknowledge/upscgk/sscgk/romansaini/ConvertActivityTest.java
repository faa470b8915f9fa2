/*
 * Checks the ticket-to-points screen end to end against the backend. A new signed-in user opens it
 * from home and tries an empty and an over-large count. The user then converts three tickets, and
 * the test expects the server to hold the new totals and the screen to hand back to home.
 */
package galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ConvertActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        Helpers.startBackend();
    }

    @Test
    public void convertingTicketsGivesFourPointsEachAndNeverMoreTicketsThanTheUserHas() throws Exception {
        final String email = Helpers.signInNewUser("Kiran");
        BaseActivity home = BaseActivityTest.home();
        home.findViewById(R.id.convertpoints).performClick();
        final Convert_Activity convert = (Convert_Activity) Helpers.follow(home);
        // A new user starts with 10 tickets, so 11 is the smallest count that must be refused.
        assertEquals("10 Tickets", BaseActivityTest.text(convert, R.id.textView12));

        convert.findViewById(R.id.button).performClick();
        assertEquals("Please enter the number of tickets", ShadowToast.getTextOfLatestToast());
        ((EditText) convert.findViewById(R.id.editText)).setText("11");
        convert.findViewById(R.id.button).performClick();
        assertEquals("You don't have this many tickets.", ShadowToast.getTextOfLatestToast());
        // Half a second of looper time lets any request the refused click might have sent reach
        // the server before the count is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(10, Helpers.userOnServer(email).getInt("tickets"));

        ((EditText) convert.findViewById(R.id.editText)).setText("3");
        convert.findViewById(R.id.button).performClick();
        Helpers.waitFor(() -> convert.isFinishing());
        assertEquals(7, Helpers.userOnServer(email).getInt("tickets"));
        // Three tickets at four points each gives 10 - 3 = 7 tickets left and 0 + 12 = 12 points.
        assertEquals(12, Helpers.userOnServer(email).getInt("points"));
        assertTrue(Helpers.follow(convert) instanceof BaseActivity);
    }
}

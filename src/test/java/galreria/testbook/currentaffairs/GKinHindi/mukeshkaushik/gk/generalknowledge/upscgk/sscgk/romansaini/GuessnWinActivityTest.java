/*
 * Tests the number-guessing screen against the backend. guess() opens the screen, checks the toast
 * for an empty guess, types either the activity's randomnumber or a different number, and follows
 * to the home screen it starts. The tests check that a right guess shows the claim button, that
 * claiming adds exactly one ticket, and that a wrong guess keeps the button hidden.
 */
package galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GuessnWinActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        Helpers.startBackend();
    }

    static BaseActivity guess(boolean right) throws Exception {
        GuessnWinActivity guess = Helpers.launch(GuessnWinActivity.class, new Intent(RuntimeEnvironment.getApplication(), GuessnWinActivity.class));
        guess.findViewById(R.id.guessbutton).performClick();
        assertEquals("Enter a number from 1 to 10", ShadowToast.getTextOfLatestToast());
        ((EditText) guess.findViewById(R.id.guessedittext)).setText("" + (right ? guess.randomnumber : guess.randomnumber % 10 + 1));
        guess.findViewById(R.id.guessbutton).performClick();
        return (BaseActivity) Helpers.follow(guess);
    }

    @Test
    public void rightGuessLetsTheUserClaimExactlyOneTicket() throws Exception {
        final String email = Helpers.signInNewUser("Hari");
        final BaseActivity home = guess(true);
        assertEquals(View.VISIBLE, home.findViewById(R.id.claimbuttton).getVisibility());
        home.findViewById(R.id.claimbuttton).performClick();
        // The claim's answer arrives off the main thread, so the test polls the server until the
        // ticket count reaches 10 + 1 = 11.
        Helpers.waitFor(() -> Helpers.userOnServer(email).getInt("tickets") == 11);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the claim the home screen is destroyed, and every resumed BaseActivity must show
        // the claim button hidden. The count must still be 11 a second later, so the claim is not
        // repeated.
        assertTrue(home.isDestroyed());
        for (Activity recreated : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED))
            if (recreated instanceof BaseActivity)
                assertEquals(View.INVISIBLE, recreated.findViewById(R.id.claimbuttton).getVisibility());
        assertEquals(11, Helpers.userOnServer(email).getInt("tickets"));
    }

    @Test
    public void wrongGuessLeavesTheClaimButtonHidden() throws Exception {
        Helpers.signInNewUser("Indu");
        BaseActivity home = guess(false);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Wrong guess.. The number was "));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.claimbuttton).getVisibility());
    }
}

/*
 * Tests sign-in on the launcher screen against the backend. Filling the three fields and pressing
 * sign in either opens home with the user's data or stays put with a toast. Once signed in,
 * launching the screen again goes straight to home until the user logs out from the menu.
 */
package galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        Helpers.startBackend();
    }

    static SplashActivity splash() {
        return Helpers.launch(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    static void signIn(SplashActivity splash, String name, String email, String password) {
        ((EditText) splash.findViewById(R.id.nameedittext)).setText(name);
        ((EditText) splash.findViewById(R.id.emailedittext)).setText(email);
        ((EditText) splash.findViewById(R.id.passwordedittext)).setText(password);
        splash.findViewById(R.id.signinbutton).performClick();
    }

    @Test
    public void newUserSignsInAndLaterStartsGoStraightHomeUntilLogOut() throws Exception {
        final SplashActivity splash = splash();
        signIn(splash, "Farah", "farah@example.com", "pass1");
        // Sign-in completes on a network answer, so the test polls until the splash finishes
        // before following the intent it started.
        Helpers.waitFor(() -> splash.isFinishing());
        BaseActivity home = (BaseActivity) Helpers.follow(splash);
        // The ticket count fills in later, so the test waits until its text view is non-empty; a
        // new user is expected to show 10 tickets.
        Helpers.waitFor(() -> !BaseActivityTest.text(home, R.id.textView21).isEmpty());
        assertEquals("10 Tickets", BaseActivityTest.text(home, R.id.textView21));
        assertEquals("Farah", BaseActivityTest.text(home, R.id.username));
        assertEquals("farah@example.com", BaseActivityTest.text(home, R.id.textView));
        // No value in the default shared preferences may equal the password.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(home).getAll().containsValue("pass1"));

        SplashActivity next = splash();
        // A second launch after sign-in must finish at once and start home instead of showing the
        // form.
        assertTrue(next.isFinishing());
        assertEquals(BaseActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());

        BaseActivityTest.menu(home, R.id.nav_logout);
        Activity form = Helpers.follow(home);
        // Logging out from the menu must lead to a live SplashActivity whose sign-in button is
        // visible again.
        assertTrue(form instanceof SplashActivity && !form.isFinishing());
        assertTrue(form.findViewById(R.id.signinbutton).isShown());
    }

    @Test
    public void wrongPasswordAndEmptyFieldShowToastsAndStay() throws Exception {
        // Registers the account with a different password first, so the later sign-in meets an
        // existing user with a mismatched password.
        Helpers.post("login.php", "name", "Gita", "email", "gita@example.com", "password", "right");
        final SplashActivity splash = splash();
        signIn(splash, "Gita", "gita@example.com", "");
        assertEquals("Please fill all the fields", ShadowToast.getTextOfLatestToast());
        signIn(splash, "Gita", "gita@example.com", "wrong");
        // The refusal comes back from the network, so the test polls for the toast; the screen
        // must stay open and start nothing.
        Helpers.waitFor(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}

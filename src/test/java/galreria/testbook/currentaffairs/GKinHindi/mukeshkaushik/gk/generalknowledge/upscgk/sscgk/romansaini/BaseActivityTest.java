/*
 * Robolectric tests of the home screen, BaseActivity, run against a backend that Helpers starts
 * once for the class. Most tests sign in a fresh user, open home and wait for the server's data,
 * then drive cards, menu items and dialogs and check the text shown, the intents started, the
 * toasts and the user's record on the server.
 */
package galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Runs once before any test in the class, so all tests share the same backend; tests that
     * check server data sign in their own new user to keep counts apart.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Helpers.startBackend();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the home screen and waits until it shows the user's data from the server. */
    static BaseActivity home(Intent intent) throws Exception {
        final BaseActivity home = Helpers.launch(BaseActivity.class, intent);
        // textView21 is the view that shows "N Tickets", so waiting for it to have text keeps
        // tests from reading the screen before the server's reply is shown.
        Helpers.waitFor(() -> !text(home, R.id.textView21).isEmpty());
        return home;
    }

    static BaseActivity home() throws Exception {
        return home(new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class));
    }

    /**
     * Runs the navigation menu item by id without opening the drawer.
     */
    static void menu(BaseActivity home, int id) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
    }

    static String sharedText(Activity activity) {
        // Each call takes the next started intent from the shadow's queue, so calls must follow
        // the order in which shares happen; the text is read from the intent wrapped by the
        // chooser.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void homeShowsTheSignedInUsersData() throws Exception {
        // A new user starts with 10 tickets, as the other tests show, and addticket adds one, so
        // home shows 11; points start at 0.
        String email = Helpers.signInNewUser("Asha");
        Helpers.post("addticket.php", "email", email);
        BaseActivity home = home();
        assertEquals("0 Points", text(home, R.id.textView20));
        assertEquals("11 Tickets", text(home, R.id.textView21));
        assertEquals("Asha", text(home, R.id.username));
        assertEquals(email, text(home, R.id.textView));
    }

    @Test
    public void cardTimerRunningOutRestartsItUntilTheScreenCloses() throws Exception {
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class, new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class)).setup();
        BaseActivity home = controller.get();
        // every first timer runs 30 to 120 s; a restarted one runs 120 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        int[][] cards = {{R.id.timer1, R.id.textView10, R.id.textView9}, {R.id.timer2, R.id.textView10ss, R.id.textView9ss},
                {R.id.timer3, R.id.textView10tt, R.id.textView9tt}, {R.id.timer4, R.id.textView10ff, R.id.textView9ff},
                {R.id.timer5, R.id.textView10ll, R.id.textView9ll}};
        for (int[] card : cards) {
            // The timer text is split on runs of non-digits, so it must start with minutes then
            // seconds; "1:35" gives 1 * 60 + 35 = 95.
            String[] time = text(home, card[0]).split("\\D+");
            assertTrue(text(home, card[0]), Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]) >= 25);
            // The second view of a card starts with a player count of 7 to 14, and the third must
            // show twice that, for example 9 players and "18 Points".
            int players = Integer.parseInt(text(home, card[1]).trim().split(" ")[0]);
            assertTrue(players >= 7 && players < 15);
            assertEquals(players * 2 + " Points", text(home, card[2]));
        }
        // After the screen is destroyed its timers must stop: two timer texts read now are
        // unchanged after another 121 s.
        controller.pause().stop().destroy();
        String shown = text(home, R.id.timer1) + text(home, R.id.timer5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals(shown, text(home, R.id.timer1) + text(home, R.id.timer5));
    }

    @Test
    public void inviteCardAndReferralDialogShareTheUsersOwnCode() throws Exception {
        Helpers.signInNewUser("Bina");
        // The code is read from Login_Manager right after sign-in and wrapped in brackets, the
        // form it takes inside the shared text.
        String code = "(" + new galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini.utils.Login_Manager(RuntimeEnvironment.getApplication()).getReferralid() + ")";
        BaseActivity home = home();
        home.findViewById(R.id.oneonecard).performClick();
        assertTrue(sharedText(home).contains(code));

        menu(home, R.id.nav_referral);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Invite Friends!!", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // The positive button must close the dialog and start the same share as the invite card.
        dialog.findViewById(R.id.positiveBtn).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(sharedText(home).contains(code));
    }

    @Test
    public void rateUsOpensTheMarketLink() throws Exception {
        BaseActivity home = Helpers.launch(BaseActivity.class, new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class));
        home.findViewById(R.id.ninecard).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + home.getPackageName(), intent.getDataString());
    }

    @Test
    public void noNetworkShowsTheErrorDialogThenTheInternetDialog() {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes the screen report no connection: first the "Oh Snap!" alert,
        // then, after its positive button and the queued main-looper work, a second alert.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Helpers.launch(BaseActivity.class, new Intent(context, BaseActivity.class));
        android.app.AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Oh Snap!", shadowOf(error).getTitle().toString());
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No internet connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void gameStartedFromACardTakesOneTicketOnTheServer() throws Exception {
        final String email = Helpers.signInNewUser("Chetan");
        BaseActivity home = home();
        home.findViewById(R.id.thirdcard).performClick();
        Activity game = Helpers.follow(home);
        assertTrue(game instanceof GameActivity);
        // Taking the ticket is checked on the server, polling until the new user's 10 tickets drop
        // to 9.
        Helpers.waitFor(() -> Helpers.userOnServer(email).getInt("tickets") == 9);
    }

    static void enterReferralCode(BaseActivity home, String code) {
        home.findViewById(R.id.referralcode).performClick();
        // Expects the referral code button to show an AlertDialog with an EditText; idling the
        // main looper lets the positive button's work and any toast run before the caller checks.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.customName)).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void friendsReferralCodeGivesTheFriendFiveTickets() throws Exception {
        final String friend = Helpers.signInNewUser("Dev");
        // Each sign-in replaces the stored user, so the friend's code must be read before the
        // second sign-in; after it, Login_Manager holds the second user's code.
        String friendsCode = new galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini.utils.Login_Manager(RuntimeEnvironment.getApplication()).getReferralid();
        final String email = Helpers.signInNewUser("Esha");
        String ownCode = new galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini.utils.Login_Manager(RuntimeEnvironment.getApplication()).getReferralid();
        BaseActivity home = home();

        // Dropping the first character gives a code rejected with "Please enter correct code"; the
        // own code in lower case is still refused, so that match ignores case. The 500 ms wait and
        // the check of 10 tickets show that neither attempt changed the user's tickets.
        enterReferralCode(home, friendsCode.substring(1));
        assertEquals("Please enter correct code", ShadowToast.getTextOfLatestToast());
        enterReferralCode(home, ownCode.toLowerCase());
        assertEquals("Can not enter your own referral code.", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(10, Helpers.userOnServer(email).getInt("tickets"));

        // A well-formed code that no user holds is refused by the server; the friend's real code
        // raises the friend's tickets from 10 to 15.
        enterReferralCode(home, "11111111");
        Helpers.waitFor(() -> "Invalid referral code".equals(ShadowToast.getTextOfLatestToast()));
        enterReferralCode(home, friendsCode);
        Helpers.waitFor(() -> Helpers.userOnServer(friend).getInt("tickets") == 15);
        Helpers.waitFor(() -> "Referral code accepted. Your friend got FIVE tickets.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void howToPlayShowsTheRules() throws Exception {
        BaseActivity home = Helpers.launch(BaseActivity.class, new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class));
        home.findViewById(R.id.howtoplay).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String rules = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The rules text must mention the one-ticket cost, 20 questions in 60 seconds, the
        // 10-right threshold and the rate of 4 points per ticket.
        assertTrue(rules.contains("one ticket") && rules.contains("20 questions within 60 seconds")
                && rules.contains("at least 10 right") && rules.contains("1 ticket = 4 points"));
    }
}

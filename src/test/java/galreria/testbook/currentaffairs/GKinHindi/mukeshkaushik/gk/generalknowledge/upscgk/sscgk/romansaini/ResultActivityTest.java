/*
 * Plays full 20-question addition games and checks the result screen, the points credited on the
 * server and the earnings list. play() answers the first rightAnswers questions correctly and the
 * rest wrongly, confirms the end dialog, and follows to the result screen. Ten right answers are
 * expected to win the card's 14 points, and nine to win nothing.
 */
package galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        Helpers.startBackend();
    }

    /** Plays a whole game of the card worth 14 points and opens its result. */
    static ResultActivity play(int rightAnswers) throws Exception {
        GameActivity game = GameActivityTest.startGame("add");
        for (int i = 0; i < 20; i++)
            GameActivityTest.answer(game, i < rightAnswers);
        // After the 20th answer a dialog is showing, and its positive button starts the result
        // activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
        return (ResultActivity) Helpers.follow(game);
    }

    @Test
    public void tenRightAnswersWinTheCardsPointsAndNineWinNothing() throws Exception {
        final String email = Helpers.signInNewUser("Jai");
        ResultActivity result = play(10);
        assertEquals("Score: 10/20", BaseActivityTest.text(result, R.id.scoretextview));
        assertEquals("You won 14 Points", BaseActivityTest.text(result, R.id.wontextview));
        // The credit reaches the server through a network request, so the test polls until the
        // balance shows 14.
        Helpers.waitFor(() -> Helpers.userOnServer(email).getInt("points") == 14);

        result = play(9);
        assertEquals("Score: 9/20", BaseActivityTest.text(result, R.id.scoretextview));
        assertTrue(BaseActivityTest.text(result, R.id.wontextview).startsWith("No points won"));
        result.findViewById(R.id.homebutton).performClick();
        assertEquals(BaseActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());

        final Activity earnings = Helpers.launch(EarningList.class, new Intent(RuntimeEnvironment.getApplication(), EarningList.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        Helpers.waitFor(() -> Helpers.rows(earnings).size() == 2);
        // Each row reads "points won|score", listed in the order played: 14 for the ten-right game
        // and 0 for the nine-right game.
        assertEquals(Arrays.asList("14|10", "0|9"), Helpers.rows(earnings));
        // The losing game adds nothing, so the balance stays at 14.
        assertEquals(14, Helpers.userOnServer(email).getInt("points"));
    }
}

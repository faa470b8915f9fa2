/*
 * Drives the arithmetic game screen through its keypad, with no backend involved. startGame
 * launches the screen and advances the looper, and answer reads both operands and the sign image
 * to compute the result. It then types that result, or the result plus one, and presses enter. The
 * tests check typing and backspace, scoring of right, wrong and empty answers, the mix of
 * operations, and the round timer across pause and destroy.
 */
package galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * Indexed by digit, so KEYS[d] is the button for digit d.
     */
    private static final int[] KEYS = {R.id.zerobutton, R.id.onebutton, R.id.twobutton, R.id.threebutton, R.id.fourbutton,
            R.id.fivebutton, R.id.sixbutton, R.id.sevenbutton, R.id.eightbutton, R.id.ninebutton};

    static GameActivity startGame(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("type", type).putExtra("points", "14");
        GameActivity game = Helpers.launch(GameActivity.class, intent);
        // Advances the paused main looper by 3.5 seconds, running whatever the activity posted for
        // that span, before the caller reads the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        return game;
    }

    static String text(GameActivity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    static void type(GameActivity game, int number) {
        // Clicks one key per decimal digit, most significant first; for example, 407 clicks keys
        // 4, 0 and 7.
        for (char digit : String.valueOf(number).toCharArray())
            game.findViewById(KEYS[digit - '0']).performClick();
    }

    /** Answers the question on screen through the keypad, working it out from the numbers and the sign shown. */
    static int answer(GameActivity game, boolean right) {
        int first = Integer.parseInt(text(game, R.id.textView3));
        int second = Integer.parseInt(text(game, R.id.textView4));
        // The sign is recognised by the drawable resource that imageView2's background was created
        // from, as recorded by Robolectric's drawable shadow.
        int sign = shadowOf(game.findViewById(R.id.imageView2).getBackground()).getCreatedFromResId();
        // Any sign other than add, minus or multiply is treated as integer division; for example,
        // 7 and 2 shown with the multiply drawable give 14, and with any other sign give 3.
        int result = sign == R.drawable.add ? first + second : sign == R.drawable.minus ? first - second
                : sign == R.drawable.multiply ? first * second : first / second;
        // The wrong answer is the correct one plus one, so it always differs from it.
        type(game, right ? result : result + 1);
        game.findViewById(R.id.enterbutton).performClick();
        // Returns the sign's drawable id so callers can collect which operations appeared.
        return sign;
    }

    @Test
    public void keypadTypesAndBackspaceDeletes() {
        GameActivity game = startGame("add");
        assertEquals(View.VISIBLE, game.findViewById(R.id.keyboardlaayout).getVisibility());
        type(game, 407);
        assertEquals("407", text(game, R.id.top_textview));
        assertEquals("407", text(game, R.id.textView5));
        game.findViewById(R.id.backbutton).performClick();
        assertEquals("40", text(game, R.id.top_textview));
        assertEquals("40", text(game, R.id.textView5));
    }

    @Test
    public void rightWrongAndEmptyAnswers() {
        GameActivity game = startGame("sub");
        // Enter with nothing typed must only toast and leave the score at 0.
        game.findViewById(R.id.enterbutton).performClick();
        assertEquals("Enter number first", ShadowToast.getTextOfLatestToast());
        assertEquals("0 points", text(game, R.id.textView6));

        answer(game, true);
        assertEquals("1 points", text(game, R.id.textView6));
        // After a right answer the typed-answer field is emptied.
        assertEquals("", text(game, R.id.textView5));

        answer(game, false);
        assertEquals("Wrong answer", ShadowToast.getTextOfLatestToast());
        assertEquals("1 points", text(game, R.id.textView6));
    }

    @Test
    public void mixGameTakesQuestionsFromSeveralOperationsAndShowsTheirSigns() {
        GameActivity game = startGame("mix");
        Set<Integer> signs = new HashSet<>();
        // Nineteen right answers give enough questions to expect more than one distinct sign; the
        // set holds drawable ids.
        for (int i = 0; i < 19; i++)
            signs.add(answer(game, true));
        assertEquals("19 points", text(game, R.id.textView6));
        assertTrue(signs.size() > 1);
    }

    @Test
    public void roundTimeGoesOnAfterAPauseAndNoRoundStartsOnceTheGameIsLeft() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("type", "add").putExtra("points", "14");
        // The game is created, paused, stopped and destroyed at once, and 70 idle seconds
        // afterwards must bring no toast and no dialog. This shows that no round fires from a
        // timer once the screen is gone.
        Robolectric.buildActivity(GameActivity.class, intent).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        assertNull(ShadowToast.getLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class, intent).setup();
        // Ten seconds pass before the pause and 54 after the resume, and the end dialog is
        // expected within those 64 seconds in total. The time run before the pause therefore has
        // to count towards the round.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        game.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(54));
        assertEquals("Awesome!!", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
    }
}

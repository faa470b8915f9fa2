/*
 * Launches the sign-in screen under Robolectric with the backend running and prints its visible
 * view tree to standard output, one view per line, indented two spaces per level.
 */
package galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start command: opens the launcher activity with the backend stand-in running and prints its screen. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    static void print(View view, String indent) {
        // A hidden view is skipped together with its whole subtree.
        if (!view.isShown())
            return;
        String line = indent + view.getClass().getSimpleName();
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Text views add their text, or their hint in brackets when the text is empty and a
            // hint is set; for example, an empty field hinting Email prints "EditText: [Email]".
            line += textView.getText().length() > 0 ? ": " + textView.getText() : textView.getHint() != null ? ": [" + textView.getHint() + "]" : "";
        }
        System.out.println(line);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }

    @Test
    public void start() throws Exception {
        Helpers.startBackend();
        SplashActivity splash = Helpers.launch(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        System.out.println("== " + splash.getClass().getSimpleName() + " ==");
        print(splash.findViewById(android.R.id.content), "");
    }
}

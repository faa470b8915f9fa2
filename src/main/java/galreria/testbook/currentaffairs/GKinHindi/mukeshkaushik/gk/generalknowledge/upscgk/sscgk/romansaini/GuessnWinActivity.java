/*
 * A guessing game: on open it picks a secret whole number from 1 to 10, and one press of the
 * button checks the typed guess, tells the user the outcome and returns to the home screen. Only a
 * right guess adds the extra "number" set to 1 to the home-screen intent.
 */
package galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

public class GuessnWinActivity extends AppCompatActivity {
    EditText guessedittext;
    Button guessbutton;
    int randomnumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guessn_win);
        guessedittext = (EditText) findViewById(R.id.guessedittext);
        guessbutton = (Button) findViewById(R.id.guessbutton);
        // nextInt(10) gives 0 to 9, so adding 1 yields 1 to 10; for example 0 becomes 1 and 9
        // becomes 10.
        randomnumber = new Random().nextInt(10) + 1;

        guessbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String guess = guessedittext.getText().toString().trim();
                // An empty field keeps the screen open so the user can try again; any entered
                // guess ends the game, right or wrong.
                if (guess.isEmpty()) {
                    Toast.makeText(GuessnWinActivity.this, "Enter a number from 1 to 10", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(GuessnWinActivity.this, BaseActivity.class);
                if (Integer.parseInt(guess) == randomnumber) {
                    Toast.makeText(GuessnWinActivity.this, "Right guess!! Claim your ticket", Toast.LENGTH_SHORT).show();
                    intent.putExtra("number", 1);
                } else
                    Toast.makeText(GuessnWinActivity.this, "Wrong guess.. The number was " + randomnumber, Toast.LENGTH_SHORT).show();
                startActivity(intent);
                // Closing this screen means each game gets a single guess, and a new number is
                // drawn only when the screen is created again.
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back also opens the home screen, without the extra, and closes this screen.
        startActivity(new Intent(GuessnWinActivity.this, BaseActivity.class));
        finish();
    }
}

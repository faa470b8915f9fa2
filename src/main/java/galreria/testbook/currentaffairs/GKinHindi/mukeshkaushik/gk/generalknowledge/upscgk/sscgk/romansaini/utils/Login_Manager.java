/*
 * Keeps the user's session and profile values on the device in SharedPreferences. The login flag
 * lives in its own preference file, opened once in the constructor. The referral id, email, name,
 * password hash, win value and referral check go into the app's default preferences, which each
 * call fetches again. Every getter supplies its own default when nothing is stored, so callers get
 * "NA", "1", "done" or true, never null. The default preferences are written with apply, which is
 * asynchronous, and the login flag with commit.
 */
package galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Login_Manager {


    /**
     * 0 is the value of Context.MODE_PRIVATE, so only this app can access the file.
     */
    int PRIVATE_MODE = 0;

    Context context;
    SharedPreferences sharedPreferences;
    /**
     * This editor is made once and used by SetLoginStatus. The setters below declare a local
     * editor for the default preferences, which hides this field.
     */
    SharedPreferences.Editor editor;

    private static final String Preference_name = "login-check1";
    private static final String IS_LOGED_IN = "islogin1";
    private static String referral = "referral";
    private static String referralcheck = "check";
    private static String emailid = "emailid";
    private static String name_ = "name";
    private static String password_ = "password";
    private static String win_check = "wincheck";


    public Login_Manager(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(Preference_name, PRIVATE_MODE);
        editor = sharedPreferences.edit();


    }
    public void SetLoginStatus(boolean b) {
        editor.putBoolean(IS_LOGED_IN, b);
        // commit writes to disk on the calling thread before returning.
        editor.commit();
    }

    public boolean isLoggedIn() {
        // Returns true until SetLoginStatus has stored a value.
        return sharedPreferences.getBoolean(IS_LOGED_IN, true);
    }

    public void setReferralid(String id) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(referral, id).apply();
    }

    public String getReferralid() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(referral, "NA");
    }

    public void setEmailid(String id) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(emailid, id).apply();
    }

    public String getEmailid() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(emailid, "NA");
    }




    public void setUsername(String id) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(name_, id).apply();
    }

    public String getUsername() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(name_, "NA");
    }



    public void setPassword(String id) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        try {
            // only a hash of the password is kept, never the password itself
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(id.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the Base64 text on one line, and a 32-byte SHA-256 digest encodes to
            // 44 characters.
            editor.putString(password_, Base64.encodeToString(hash, Base64.NO_WRAP)).apply();
        } catch (NoSuchAlgorithmException e) {
            // If SHA-256 is unavailable, nothing is written and any earlier stored value stays.
            Log.e("password", e.toString());
        }
    }

    public String getpassword() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns the Base64 hash stored by setPassword, not the password itself. A comparison
        // must hash the candidate the same way first.
        return prefs.getString(password_, "NA");
    }

    // wincheck

    public void setwinValue(String id) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(win_check, id).apply();
    }

    public String getwinValue() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to "1" when no value has been stored yet.
        return prefs.getString(win_check, "1");
    }

    public void setReferralcheck(String id) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(referralcheck, id).apply();
    }

    public String getReferralcheck() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to "done" before setReferralcheck is called.
        return prefs.getString(referralcheck, "done");
    }

}

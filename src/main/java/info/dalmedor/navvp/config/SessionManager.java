/*
 * Wraps one private SharedPreferences file that holds a few integer values and two strings, each
 * under its own key. The constructor opens the file and keeps a single editor that every setter
 * reuses. Each setter commits synchronously, so the value is on disk when the call returns.
 * Getters read straight from the preferences and return 0 for an unset integer or the empty
 * default for an unset string.
 */
package info.dalmedor.navvp.config;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {

    private static final String KEY_IS_LOGGED_IN = "isLoggedIn";

    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    Context context;
    /**
     * Mode used when opening the file, so only this app can read it.
     */
    int privateMode = Context.MODE_PRIVATE;

    private static final String PREF_NAME = "AndroidHiveLogin";

    private static String TAG = SessionManager.class
            .getSimpleName();

    public SessionManager(Context context) {
        this.context = context;
        preferences = this.context.getSharedPreferences(PREF_NAME, privateMode);
        editor = preferences.edit();
    }

  /**
   * Each setter/getter pair must use the same key string. For example, setForInterstitialfav and
   * getForInterstitialfav both use "ForInterstitial_fav".
   */
  public void setForInterstitial(int value) {
        editor.putInt("ForInterstitial", value);
        editor.commit();
    }

    public int getForInterstitial() {
        return preferences.getInt("ForInterstitial", 0);
    }

    public void setForInterstitialfav(int value) {
        editor.putInt("ForInterstitial_fav", value);
        editor.commit();
    }

    public int getForInterstitialfav() {
        return preferences.getInt("ForInterstitial_fav", 0);
    }


    /**
     * Stored under "firstencr"; getfirstencr_afen reads the same key back.
     */
    public void setfirstencr_afen(String value) {
        editor.putString("firstencr", value);
        editor.commit();
    }

    public String getfirstencr_afen() {
        return preferences.getString("firstencr", "");
    }

    /**
     * Stored under "secencr"; getsecencr_afen reads the same key back.
     */
    public void setsecencr_afen(String value) {
        editor.putString("secencr", value);
        editor.commit();
    }

    public String getsecencr_afen() {
        return preferences.getString("secencr", "");
    }


    public void setForCloseActivity(int value) {
        editor.putInt("CloseActivity", value);
        editor.commit();
    }

    public int getForCloseActivity() {
        return preferences.getInt("CloseActivity", 0);
    }
    public void setForMenuRecent(int value) {
        editor.putInt("ForMenuRecent", value);
        editor.commit();
    }

    public int getForMenuRecent() {
        return preferences.getInt("ForMenuRecent", 0);
    }
    public void setForMenufav(int value) {
        editor.putInt("ForMenufav", value);
        editor.commit();
    }

    public int getForMenufav() {
        return preferences.getInt("ForMenufav", 0);
    }

}

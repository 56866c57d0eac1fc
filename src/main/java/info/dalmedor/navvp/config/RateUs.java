/*
 * Counts app launches in a private preferences file and, once enough launches and days have
 * passed, shows a rating dialog built in code with three buttons. app_launched is the entry point.
 * It returns early if the user opted out, bumps the counter and records the first-launch time. It
 * may then call showRateDialog, passing its own editor so the dialog's stop button writes the
 * opt-out flag through that same editor. The launch data is committed right after the dialog is
 * shown, not after the user answers.
 */
package info.dalmedor.navvp.config;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.dalmedor.navvp.R;

public class RateUs {

    /**
     * With zero days the time condition only asks that now is at or after the stored first-launch
     * time.
     */
    private final static int DAYS_UNTIL_PROMPT = 0;//Min number of days
    /**
     * Example: the first launch stores count 1 and does not prompt. The second stores 2, reaching
     * the threshold, so it prompts, and so does every later launch until the opt-out flag is set.
     */
    private final static int LAUNCHES_UNTIL_PROMPT = 2;//Min number of launches
    private static final String PACKAGE_NAME = "com.example.englishafrikaanstranslator";
    private static final String TITLE = "English Afrikaans Translator";

    public static void app_launched(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences("rateus", Context.MODE_PRIVATE);
        // Only the "Stop this" button sets this flag; once it is true, launches are no longer
        // counted and the dialog is never shown again.
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // Zero means no first-launch time is stored yet, so the current time is recorded once and
        // reused on all later launches.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Wait at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            if (System.currentTimeMillis() >= date_firstLaunch +
                    (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                showRateDialog(mContext, editor);
            }
        }

        // The dialog does not block, so this commit runs as soon as it is shown and saves the new
        // count and first-launch time.
        editor.commit();
    }

    /**
     * Stacks a message and three buttons vertically. Rate opens the store page for PACKAGE_NAME,
     * remind only dismisses, and stop saves the opt-out flag. A null editor is accepted, and then
     * stop just closes the dialog.
     */
    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
        final Dialog dialog = new Dialog(mContext);
        dialog.setTitle(TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_box);
        dialog.getWindow().setGravity(Gravity.CENTER);
        LinearLayout lay = new LinearLayout(mContext);
        lay.setOrientation(LinearLayout.VERTICAL);

        TextView txt = new TextView(mContext);
        txt.setText("If you like, please give us some stars and comment");
        txt.setWidth(350);
        txt.setGravity(Gravity.CENTER);
        txt.setPadding(4, 0, 4, 10);
        lay.addView(txt);
        Button rate = new Button(mContext);
        rate.setText("Rate this app");
        rate.setBackgroundColor(Color.parseColor("#FE8081"));
        rate.setTextColor(Color.parseColor("#ffffff"));
        rate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE_NAME)));
                dialog.dismiss();

            }
        });
        lay.addView(rate);
        Button later = new Button(mContext);
        later.setText("Remind me later");
        later.setBackgroundColor(Color.parseColor("#3E90DC"));
        later.setTextColor(Color.parseColor("#ffffff"));
        later.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        lay.addView(later);
        Button cancel = new Button(mContext);
        cancel.setText("Stop this");
        cancel.setBackgroundColor(Color.parseColor("#DE429D"));
        cancel.setTextColor(Color.parseColor("#ffffff"));
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });
        lay.addView(cancel);
        dialog.setContentView(lay);

        dialog.show();
    }

}

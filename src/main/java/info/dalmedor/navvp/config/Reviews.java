/*
 * Acts as both the click listener and the cancel listener for the feedback dialog that
 * showDefaultDialog builds. "Hate it" is the positive button and opens an email chooser whose
 * subject comes from resources. "Like it" is the neutral button and opens this app's store
 * listing; any other button just dismisses. After that built-in action, the same click is passed
 * on to an optional listener set through the chainable setOnClickListener.
 */
package info.dalmedor.navvp.config;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import info.dalmedor.navvp.R;

public class Reviews implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {

    public static final String TAG = "AppRater";

    /**
     * Used to build dialogs, read string resources and start the email and store activities.
     */
    public Context hostActivity;
    public DialogInterface.OnClickListener clickListener;

    public Reviews(final Context context) {
        hostActivity = context;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        // Back press or an outside touch only closes the dialog; the custom listener is not called
        // on cancel.
        dialog.dismiss();
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // what button did the user click?
        switch (which) {
            // Positive is the "Hate it" button, so a negative answer leads to a feedback email
            // rather than a rating.
            case DialogInterface.BUTTON_POSITIVE:
                //offer feedback
                final AlertDialog.Builder alertControler = new AlertDialog.Builder(hostActivity);
                alertControler.setTitle("Feedback");
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "support@example.com", null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, hostActivity.getString(R.string.rate_app_text));
                hostActivity.startActivity(Intent.createChooser(emailIntent,
                        "Choose an Email client :"));
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                // rate it
                AlertDialog.Builder alertControler2 = new AlertDialog.Builder(hostActivity);
                try {
                    // Tries the market scheme with this app's own package id first; if no activity
                    // handles it, falls back to the https listing page for the same id.
                    hostActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + hostActivity.getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    hostActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + hostActivity.getPackageName())));
                }
                break;
            default:
                // just close the dialog
                dialog.dismiss();
                break;
        }

        // call the custom OnClickListener if one was provided
        if (clickListener != null) {
            clickListener.onClick(dialog, which);
        }
    }


    /**
     * Returns this so it can be chained before showDefaultDialog.
     */
    public Reviews setOnClickListener(final DialogInterface.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    /**
     * Registers this object for both the button clicks and the cancel, and makes the dialog
     * cancelable so onCancel can run.
     */
    public void showDefaultDialog() {
        String title = hostActivity.getString(R.string.rate_us_text);

        // construct and show dialog
        new AlertDialog.Builder(hostActivity)
                .setTitle(title)
                .setPositiveButton("Hate it", this)
                .setNeutralButton("Like it", this)
                .setOnCancelListener(this)
                .setCancelable(true).setIcon(R.drawable.ratelogo)
                .create()
                .show();
    }
}

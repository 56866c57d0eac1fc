/*
 * Drives MainActivity under Robolectric. Each test starts it through launch(), seeds rows straight
 * through the activity's database field, picks menu items with select(), and reads back the
 * on-screen texts with shown(). Launches within one test share the copied database and the saved
 * preferences, and the first and rate-prompt tests depend on that. Helpers that act on the UI idle
 * the main looper afterwards, so the RecyclerView has laid out its rows before anything is
 * checked.
 */
package info.dalmedor.navvp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import info.dalmedor.navvp.WordModel.WordModel;
import info.dalmedor.navvp.config.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startCopiesDatabaseOnceAndShowsRecentWords() {
        // Destroying the activity runs onDestroy, which closes the database before the next launch
        // opens it again.
        ActivityController<MainActivity> first = launch();
        first.get().database.addRecent(word("apple", "fruit"));
        first.pause().stop().destroy();

        // A second copy at this launch would have wiped RECENT.
        MainActivity activity = launch().get();
        // Only the word shows: the meaning view stays hidden until its card is tapped, and shown()
        // skips hidden views.
        assertEquals(Arrays.asList("apple"), shown(activity));
    }

    @Test
    public void recentMeaningShowsAndHidesAndClearEmptiesTheList() {
        MainActivity activity = launch().get();
        activity.database.addRecent(word("apple", "fruit"));
        activity.database.addRecent(word("cat", "animal"));
        select(activity, R.id.recent);
        // The rows come out in the order they were added.
        assertEquals(Arrays.asList("apple", "cat"), shown(activity));

        // Tapping the card shows the meaning under its word, and a second tap hides it again, so
        // the texts return to just the two words.
        tapCard(activity, 0);
        assertEquals(Arrays.asList("apple", "fruit", "cat"), shown(activity));
        tapCard(activity, 0);
        assertEquals(Arrays.asList("apple", "cat"), shown(activity));

        select(activity, R.id.clear_recent);
        // The count is read from the adapter, because after the clear there are no rows left to
        // collect.
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void favouriteHeartRemovesThenAddsBackAndCardShowsMeaning() {
        MainActivity activity = launch().get();
        activity.database.addFavourite(word("apple", "fruit"));
        select(activity, R.id.favourites);
        ImageView heart = (ImageView) row(activity, 0).findViewById(R.id.favouriteIcon);
        // heart_gf marks a listed favourite and heart_g an unlisted one. Each click flips the row
        // in the database, where checkerInDb returns 1 or 0, and also flips the icon and shows a
        // toast.
        assertEquals(R.drawable.heart_gf, shadowOf(heart.getDrawable()).getCreatedFromResId());

        heart.performClick();
        assertEquals(0, activity.database.checkerInDb("apple"));
        assertEquals(R.drawable.heart_g, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals("apple Remove from your watchlist Favourite List", ShadowToast.getTextOfLatestToast());

        heart.performClick();
        assertEquals(1, activity.database.checkerInDb("apple"));
        assertEquals(R.drawable.heart_gf, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals("apple Added into your Favourite List", ShadowToast.getTextOfLatestToast());

        // After being removed and added back, the row is still on screen and its card still opens.
        tapCard(activity, 0);
        assertEquals(Arrays.asList("apple", "fruit"), shown(activity));
    }

    @Test
    public void favouritesByLetterGroupUnderHeadersThatCollapseAndOpen() {
        MainActivity activity = launch().get();
        activity.database.addFavourite(word("apple", "fruit"));
        activity.database.addFavourite(word("Avocado", "fruit"));
        activity.database.addFavourite(word("banana", "fruit"));
        activity.database.addFavourite(word("42nd", "number"));
        select(activity, R.id.favourites_by_letter);
        RecyclerView list = list(activity);
        // Worked count: 26 letter headers plus one "other" header make 27, plus the 4 favourites.
        assertEquals(27 + 4, list.getAdapter().getItemCount());
        // "apple" and "Avocado" share the "a" header, so the grouping ignores case, and "c" gets a
        // header even though it has no rows.
        assertEquals(Arrays.asList("a", "apple", "Avocado", "b", "banana", "c"), shown(activity).subList(0, 6));

        // Closing "a" removes its 2 rows, which gives 29. Idling lets the RecyclerView apply the
        // remove notifications before the rows are read.
        row(activity, 0).performClick();
        idle();
        assertEquals(27 + 2, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("a", "b", "banana", "c"), shown(activity).subList(0, 4));
        // A closed header's arrow is turned to -90 degrees and an open one to 0.
        assertEquals(-90f, row(activity, 0).findViewById(R.id.item_arrow).getRotation(), 0);
        // The heart of a row that moved up acts on its own word.
        row(activity, 2).findViewById(R.id.favouriteIcon).performClick();
        assertEquals(0, activity.database.checkerInDb("banana"));

        row(activity, 0).performClick();
        idle();
        // Reopening puts apple and Avocado back in their old order under the header.
        assertEquals(Arrays.asList("a", "apple", "Avocado", "b"), shown(activity).subList(0, 4));
        assertEquals(0f, row(activity, 0).findViewById(R.id.item_arrow).getRotation(), 0);

        // shown() sees only laid-out rows, so the list is scrolled to the last item first. "42nd"
        // starts with no letter and falls under "other", after "z".
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        List<String> end = shown(activity);
        assertEquals(Arrays.asList("z", "other", "42nd"), end.subList(end.size() - 3, end.size()));
    }

    @Test
    public void ratePromptFromSecondLaunchUntilStopThis() {
        launch().pause().stop().destroy();
        // No dialog on the very first launch.
        assertNull(ShadowDialog.getLatestDialog());

        MainActivity second = launch().get();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // click() finds the button by its text anywhere in the prompt's view tree. The asserted
        // link is the market URI that the prompt starts.
        click(prompt.getWindow().getDecorView(), "Rate this app");
        assertEquals("market://details?id=com.example.englishafrikaanstranslator",
                shadowOf(second).getNextStartedActivity().getDataString());

        launch();
        Dialog third = ShadowDialog.getLatestDialog();
        // Choosing "Rate this app" does not stop the prompt: the third launch shows a new dialog.
        assertTrue(third != prompt && third.isShowing());
        click(third.getWindow().getDecorView(), "Stop this");
        assertFalse(third.isShowing());

        launch();
        // After "Stop this", the fourth launch creates no dialog, so the latest dialog is still
        // the third one.
        assertEquals(third, ShadowDialog.getLatestDialog());
    }

    @Test
    public void reviewDialogLikeOpensStoreOrWebListingAndHateOpensMail() {
        MainActivity activity = launch().get();
        AlertDialog dialog = review(activity);
        assertEquals("Do you like this app?", shadowOf(dialog).getTitle().toString());
        // The neutral button opens the store listing of the app's own package.
        press(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertEquals("market://details?id=info.dalmedor.navvp",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // No store app answers market: links; a browser answers the web listing.
        String web = "https://play.google.com/store/apps/details?id=info.dalmedor.navvp";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // The browser answers only the web link, and checkActivities(true) makes startActivity
        // throw for any intent that nothing resolves, so the market intent fails and the dialog
        // falls back to the web listing.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(activity.getApplication()).checkActivities(true);
        press(review(activity), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
        // Turned back off so that the chooser started next is not checked.
        shadowOf(activity.getApplication()).checkActivities(false);

        press(review(activity), DialogInterface.BUTTON_POSITIVE);
        // The started intent is a chooser, and the mail intent travels inside it in EXTRA_INTENT.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // For a SENDTO uri, the scheme-specific part is the recipient.
        assertEquals("support@example.com", mail.getData().getSchemeSpecificPart());
        assertEquals("Feedback on the app", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        dialog = review(activity);
        // Back dismisses the dialog without starting anything.
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void settingsFromTheDatabaseAreKeptAcrossLaunches() {
        launch().pause().stop().destroy();
        SessionManager sessionManager = new SessionManager(RuntimeEnvironment.getApplication());
        // These placeholder values come from the shipped database's 'data' table and are read back
        // after the activity has been destroyed.
        assertEquals("placeholder first value", sessionManager.getfirstencr_afen());
        assertEquals("placeholder second value", sessionManager.getsecencr_afen());
    }

    @Test
    public void checkerTakesTheLastMatchingRow() {
        MainActivity activity = launch().get();
        ContentValues values = new ContentValues();
        values.put("key", "first");
        values.put("value", "later value");
        // A second 'first' row is added after the shipped one, so a checker that took the first
        // match would fail this test.
        activity.database.getWritableDatabase().insert("data", null, values);
        assertEquals("later value", activity.database.checker("first"));
    }

    private static ActivityController<MainActivity> launch() {
        // setup() runs create, start, resume and visible. Idling runs the work they posted, such
        // as layout passes.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    private static WordModel word(String word, String meaning) {
        WordModel model = new WordModel();
        model.setWord(word);
        model.setMeaning(meaning);
        return model;
    }

    private static void select(MainActivity activity, int menuItem) {
        // Calls the activity's onOptionsItemSelected with this id, then idles so the new adapter
        // lays out its rows.
        shadowOf(activity).clickMenuItem(menuItem);
        idle();
    }

    private static AlertDialog review(MainActivity activity) {
        select(activity, R.id.rate_us);
        // Picks up the dialog that showDefaultDialog just showed.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        // getButton works only after the dialog has been shown, which review() ensures.
        dialog.getButton(button).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView list(MainActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.recyclerView);
    }

    /**
     * Indexes laid-out children, which match adapter positions only while the list is scrolled to
     * the top.
     */
    private static View row(MainActivity activity, int index) {
        return list(activity).getChildAt(index);
    }

    private static void tapCard(MainActivity activity, int index) {
        // The tap goes to the card view ll1, not to the row root.
        row(activity, index).findViewById(R.id.ll1).performClick();
    }

    // The texts on screen, row by row, leaving out hidden views.
    private static List<String> shown(MainActivity activity) {
        List<String> texts = new ArrayList<>();
        collect(list(activity), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // An invisible container ends the walk here, so its children are left out even if they are
        // marked VISIBLE themselves.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void click(View view, String text) {
        // Every TextView with matching text is clicked, not just the first one found, because the
        // walk carries on after a match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}

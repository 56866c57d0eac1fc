/*
 * A smoke run that only prints the first screen and the menu titles, and asserts nothing.
 */
package info.dalmedor.navvp;

import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

/**
 * The host's part of starting the app: takes MainActivity through create, start and resume and
 * prints what the screen shows. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        // visible() attaches the window so the list lays out its rows; getChildCount counts only
        // laid-out rows, not every item in the adapter.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().visible().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        System.out.println("Screen: " + activity.getTitle() + ", " + list.getChildCount() + " rows");
        for (int i = 0; i < list.getChildCount(); i++) {
            printTexts(list.getChildAt(i));
        }
        // A bare RoboMenu filled by the activity's own onCreateOptionsMenu, so the titles printed
        // come from R.menu.main.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Menu: " + menu.getItem(i).getTitle());
        }
    }

    private static void printTexts(View view) {
        // A hidden TextView is skipped, but a hidden container is still walked, so visible texts
        // inside it still print; MainActivityTest.collect stops at hidden containers instead.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println("Row: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

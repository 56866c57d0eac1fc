/*
 * Owns one DataBase for the activity's whole life: it is set up in onCreate and closed in
 * onDestroy. Each list switch builds a fresh adapter from a new query instead of changing the
 * shown one, so the screen always shows the tables as they are at that moment.
 */
package info.dalmedor.navvp;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import info.dalmedor.navvp.adapter.ExpandableAdapter;
import info.dalmedor.navvp.adapter.FavouriteAdapter;
import info.dalmedor.navvp.adapter.RecentAdapter;
import info.dalmedor.navvp.config.RateUs;
import info.dalmedor.navvp.config.Reviews;
import info.dalmedor.navvp.config.SessionManager;
import info.dalmedor.navvp.database.DataBase;

/**
 * The start: copies and opens the shipped database, keeps its 'first' and 'second' rows in
 * SessionManager, counts the launch for the rate prompt and shows the recent words. The menu
 * switches between the lists and opens the review dialog.
 */
public class MainActivity extends Activity {

    DataBase database;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        recyclerView = findViewById(R.id.recyclerView);

        database = new DataBase(this);
        // Runs on every launch. MainActivityTest relies on a later launch keeping its RECENT rows,
        // so createDatabase must leave an existing copy alone, and it has to come before
        // openDatabase.
        database.createDatabase();
        database.openDatabase();

        SessionManager sessionManager = new SessionManager(this);
        // As the tests show, checker gives the value of the last 'data' row with a matching key,
        // and both values are still in SessionManager after the activity is destroyed.
        sessionManager.setfirstencr_afen(database.checker("first"));
        sessionManager.setsecencr_afen(database.toclean("second"));

        // Going by MainActivityTest, the first launch shows no prompt and later launches show one
        // until "Stop this" is chosen.
        RateUs.app_launched(this);
        recyclerView.setAdapter(new RecentAdapter(this, database.getAllRecentWord()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.recent:
                recyclerView.setAdapter(new RecentAdapter(this, database.getAllRecentWord()));
                return true;
            case R.id.favourites:
                recyclerView.setAdapter(new FavouriteAdapter(this, database.getAllFavouriteWord()));
                return true;
            case R.id.favourites_by_letter:
                recyclerView.setAdapter(new ExpandableAdapter(this));
                return true;
            case R.id.clear_recent:
                // The adapter is rebuilt after the delete so that the list shows the emptied
                // table; the test then expects zero items.
                database.deleteAllRecent();
                recyclerView.setAdapter(new RecentAdapter(this, database.getAllRecentWord()));
                return true;
            case R.id.rate_us:
                new Reviews(this).showDefaultDialog();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        database.closeDataBase();
        super.onDestroy();
    }
}

/*
 * Tests the online wine search against a local wine-site server. setUp resets the app state,
 * accepts the licence, starts the server and points the static search URL at it; tearDown stops
 * the server. Each test types a query, picks the online-search menu item and runs the looper until
 * the expected snackbar shows. It then reads the WineEntry table back as one pipe-joined line per
 * row, in the order the cursor returns them.
 */
package com.pridalix.swm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.WineSiteServer;

@RunWith(RobolectricTestRunner.class)
public class WineSearchTaskTest {
    private WineSiteServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshAppState();
        TestSupport.acceptEula();
        server = WineSiteServer.startDefault();
        // Set before any activity starts, so every search in this class goes to this server.
        WineSearchTask.SEARCH_URL = server.searchUrl();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ViewEntries searchFromMainScreen(String query, String message) {
        ViewEntries activity = Robolectric.buildActivity(ViewEntries.class).setup().get();
        ((SearchView) activity.findViewById(R.id.searchFilter)).setQuery(query, false);
        shadowOf(activity).clickMenuItem(R.id.search_online);
        View main = activity.findViewById(R.id.coordinatorLayoutMain);
        // The given message must appear within waitFor's 15 seconds or the test fails.
        TestSupport.waitFor(() -> TestSupport.hasSnackbar(main, message));
        return activity;
    }

    @Test
    public void searchAddsOneWinePerVintageAndARepeatUpdatesThem() {
        searchFromMainScreen("hollowbrook reserve", "Searching has completed");
        // The table is read only after the all-wines tab counts three wines.
        TestSupport.waitFor(() -> "ALL WINES(3)".equals(String.valueOf(ViewEntries.tabLayout.getTabAt(1).getText())));
        // Each vintage of the same wine becomes its own row under the site's id; the 2018 one has
        // no rating or value and is stored as 0.0 and "0.00".
        String[] expected = {
                "5001|2015|Hollowbrook Estate|Old Oak Reserve|Red|4.1|23.5",
                "5002|2016|Hollowbrook Estate|Old Oak Reserve|Red|3.8|19.95",
                "5003|2018|Hollowbrook Estate|Old Oak Reserve|Red|0.0|0.00"};
        assertEquals(String.join("\n", expected), wines());

        ContentValues changed = new ContentValues();
        changed.put("Value", "1.00");
        // Value of row 5001 is set to 1.00, with "5001" passed as the selection; the repeat search
        // must bring back 23.5 and add no duplicate rows.
        TestSupport.context().getContentResolver().update(SWMEntryDataSource.wineEntryUri, changed, "5001", null);
        searchFromMainScreen("hollowbrook reserve", "Searching has completed");
        assertEquals(String.join("\n", expected), wines());
    }

    @Test
    public void searchWithoutMatchSaysSo() {
        searchFromMainScreen("zzz", "No matches found");
        assertEquals("", wines());
    }

    @Test
    public void searchWithTheSiteDownReportsAConnectionError() {
        // The server is stopped before searching so the request fails; tearDown stops it a second
        // time.
        server.stop();
        searchFromMainScreen("reserve", "Data connection error!");
        assertEquals("", wines());
    }

    private static String wines() {
        StringBuilder text = new StringBuilder();
        try (Cursor c = TestSupport.allRows("WineEntry")) {
            while (c.moveToNext()) {
                if (text.length() > 0) text.append('\n');
                // The rating is read with getFloat, so a stored 4.1 prints as "4.1" and a missing
                // one as "0.0".
                text.append(String.join("|", c.getString(c.getColumnIndex("_id")), c.getString(c.getColumnIndex("Vintage")),
                        c.getString(c.getColumnIndex("Winery")), c.getString(c.getColumnIndex("WineName")), c.getString(c.getColumnIndex("Type")),
                        String.valueOf(c.getFloat(c.getColumnIndex("SNRating"))), c.getString(c.getColumnIndex("Value"))));
            }
        }
        return text.toString();
    }
}

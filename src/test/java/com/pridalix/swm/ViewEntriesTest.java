/*
 * Exercises the main screen: the licence dialog on first start, the four tabs whose titles carry
 * their list counts, search-box filtering, the list rows around ad rows, and menu navigation.
 * Before each test the app state is reset. Most tests then store the licence as accepted and add
 * bottles through TestSupport. They open the screen with mainScreen, which runs the looper until
 * all four tab titles show a count. Activities the screen starts are read back from its shadow as
 * intents and are not run.
 */
package com.pridalix.swm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewEntriesTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshAppState();
    }

    @Test
    public void firstStartShowsTheEulaWhichAgreeRemembersAndCancelCloses() {
        // Right after the reset no acceptance is stored, so setup shows the licence dialog.
        ViewEntries first = Robolectric.buildActivity(ViewEntries.class).setup().get();
        AlertDialog eula = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(eula.isShowing());
        // Cancel must finish the activity; idling the main looper lets the queued click handling
        // run first.
        eula.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isFinishing());

        // Cancel stored nothing, so a second start shows the dialog again.
        Robolectric.buildActivity(ViewEntries.class).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing Robolectric's dialog record means a null latest dialog proves the third start,
        // after Agree, showed no dialog.
        ShadowDialog.reset();
        Robolectric.buildActivity(ViewEntries.class).setup();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void fourTabsCarryTheirTitlesWithCounts() {
        TestSupport.acceptEula();
        // Worked counts: the In Cellar and Consumed bottles give CELLAR(2), the Consumed one alone
        // gives CONSUMED(1), three wine rows give ALL WINES(3), and no wishes give WISH LIST(0).
        TestSupport.addBottle("w1", "2015", "Estate", "Red One", "In Cellar");
        TestSupport.addBottle("w2", "2016", "Estate", "Red Two", "Consumed");
        TestSupport.addBottle("w3", "2017", "Other", "White", null);
        TestSupport.mainScreen();
        assertEquals("CELLAR(2)", TestSupport.tab(0));
        assertEquals("ALL WINES(3)", TestSupport.tab(1));
        assertEquals("WISH LIST(0)", TestSupport.tab(2));
        assertEquals("CONSUMED(1)", TestSupport.tab(3));
    }

    @Test
    public void searchBoxFiltersEveryList() {
        TestSupport.acceptEula();
        TestSupport.addBottle("w1", "2015", "Estate", "Old Oak", "In Cellar");
        TestSupport.addBottle("w2", "2016", "Estate", "Young Vine", "In Cellar");
        ViewEntries activity = TestSupport.mainScreen();
        ((SearchView) activity.findViewById(R.id.searchFilter)).setQuery("oak", false);
        TestSupport.waitFor(() -> TestSupport.tab(0).equals("CELLAR(1)") && TestSupport.tab(1).equals("ALL WINES(1)"));
    }

    @Test
    public void everyEntryShowsOnceInOrderAroundTheHiddenAdRowsAndOpensViewBottle() {
        TestSupport.acceptEula();
        List<String> ids = new ArrayList<>();
        // Creates 26 bottles with vintages 2010 to 2035 and names "Wine 0" to "Wine 25".
        for (int i = 0; i < 26; i++)
            ids.add(TestSupport.addBottle("w" + i, "20" + (10 + i), "Estate", "Wine " + i, "In Cellar").id);
        ViewEntries activity = TestSupport.mainScreen();
        // The first list found under the pager is the one read; the CELLAR(26) check below ties it
        // to the cellar tab.
        RecyclerView list = activity.findViewById(R.id.pager).findViewById(R.id.listingListViewHolder);
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals("CELLAR(26)", TestSupport.tab(0));
        // 29 items means 26 entries plus 3 ad rows, which stay hidden since no ad is ever loaded.
        assertEquals(29, adapter.getItemCount());
        List<String> shown = new ArrayList<>();
        RecyclerView.ViewHolder row = null;
        for (int position = 0; position < adapter.getItemCount(); position++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
            adapter.onBindViewHolder(holder, position);
            TextView text = holder.itemView.findViewById(R.id.fulltextentry);
            // A row without the entry text is an ad row, and its ad view must be GONE.
            if (text == null)
                assertEquals(View.GONE, holder.itemView.findViewById(R.id.adView).getVisibility());
            else
                shown.add(text.getText().toString());
            // Position 10 is expected to hold the tenth entry, ids.get(9), so exactly one ad row
            // comes before it.
            if (position == 10)
                row = holder;
        }
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < 26; i++)
            expected.add("20" + (10 + i) + " Estate Wine " + i);
        // Each entry must appear once and in vintage order, none displaced or repeated by the ad
        // rows.
        assertEquals(expected, shown);

        row.itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewBottle.class.getName(), opened.getComponent().getClassName());
        assertEquals(ids.get(9), opened.getStringExtra(ViewBottle.ARG_ENTRY_ID));
        // The cellar list opens its entries against the SWMEntry table.
        assertEquals("SWMEntry", opened.getStringExtra(ViewBottle.ARG_ENTRY_TABLE));
    }

    @Test
    public void menuEntriesReachTheirTargets() {
        TestSupport.acceptEula();
        ViewEntries activity = TestSupport.mainScreen();
        shadowOf(activity).clickMenuItem(R.id.add_bottle);
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddEditCellarActivity.class.getName(), add.getComponent().getClassName());
        // Adding from the menu opens the form with no action extra, unlike the detail screen's add
        // and copy buttons.
        assertFalse(add.hasExtra(AddEditCellarActivity.EXTRA_ACTION));

        shadowOf(activity).clickMenuItem(R.id.settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        shadowOf(activity).clickMenuItem(R.id.scan_bottle);
        // Scanning is started for a result and carries a "launcher" extra.
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        assertTrue(scan.hasExtra("launcher"));
    }
}

/*
 * Drives the app end to end under Robolectric and prints what the main screen shows after an
 * online search. It starts a local wine-site server, points the app's online search at it, opens
 * the main screen, agrees to the licence dialog, and runs a search from the search box and menu
 * item. The test then runs the main looper until a result snackbar appears and the second tab's
 * title carries a count. After that it reads every list fragment's adapter row by row.
 */
package com.pridalix.swm;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.WineSiteServer;

/**
 * The README's start command: launches the main screen under Robolectric with the wine-site
 * stand-in running, searches it and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        WineSiteServer site = WineSiteServer.startDefault();
        try {
            // SEARCH_URL is a static field, so it has to be set before the search starts, and it
            // stays pointed at this server after the test.
            WineSearchTask.SEARCH_URL = site.searchUrl();

            ViewEntries activity = Robolectric.buildActivity(ViewEntries.class).setup().get();
            // No licence acceptance is stored beforehand, so setup shows the licence dialog and it
            // is the latest one; the cast fails if the latest dialog is not an AlertDialog.
            AlertDialog eula = (AlertDialog) ShadowDialog.getLatestDialog();
            System.out.println("Licence " + ((TextView) eula.findViewById(R.id.alertTitle)).getText() + " shown: Agree");
            eula.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            // The query comes from the JVM system property "query", e.g. -Dquery=oak, and is
            // "reserve" when unset; passing false only fills the box, and the menu item starts the
            // search.
            String query = System.getProperty("query", "reserve");
            ((SearchView) activity.findViewById(R.id.searchFilter)).setQuery(query, false);
            shadowOf(activity).clickMenuItem(R.id.search_online);
            View main = activity.findViewById(R.id.coordinatorLayoutMain);
            // Any one of the three snackbars ends the wait, so a run with no matches or no
            // connection still prints the lists instead of failing after 15 seconds.
            TestSupport.waitFor(() -> TestSupport.hasSnackbar(main, "Searching has completed")
                    || TestSupport.hasSnackbar(main, "No matches found") || TestSupport.hasSnackbar(main, "Data connection error!"));
            // A count in parentheses on the second tab's title, as in "ALL WINES(3)", marks that
            // list as reloaded.
            TestSupport.waitFor(() -> String.valueOf(ViewEntries.tabLayout.getTabAt(1).getText()).contains("("));

            System.out.println("Search box: " + query);
            List<Fragment> lists = activity.getSupportFragmentManager().getFragments();
            // Fragment index and tab index are paired, which holds only while the fragment manager
            // lists the fragments in tab order.
            for (int tab = 0; tab < lists.size(); tab++) {
                System.out.println("== " + ViewEntries.tabLayout.getTabAt(tab).getText());
                RecyclerView list = lists.get(tab).getView().findViewById(R.id.listingListViewHolder);
                RecyclerView.Adapter adapter = list.getAdapter();
                for (int position = 0; position < adapter.getItemCount(); position++) {
                    // Each position is created and bound through the adapter directly, so every
                    // row is read, not only the ones laid out on screen.
                    RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
                    adapter.onBindViewHolder(row, position);
                    TextView name = row.itemView.findViewById(R.id.fulltextentry);
                    // Rows without the entry text view, such as the hidden ad rows, print nothing.
                    if (name != null)
                        System.out.println("  " + name.getText() + " | " + ((TextView) row.itemView.findViewById(R.id.typeandsizeentry)).getText()
                                + " | " + ((TextView) row.itemView.findViewById(R.id.priceentry)).getText());
                }
            }
        } finally {
            // The server is stopped even when a wait times out or a cast fails.
            site.stop();
        }
    }
}

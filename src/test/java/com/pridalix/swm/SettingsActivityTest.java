/*
 * Checks SettingsActivity's check boxes against their preferences and its sign-out snackbar, then
 * the data menu of the main ViewEntries screen: deleting unused wines, erasing everything and the
 * About dialog. TestSupport supplies a fresh app state, the accepted EULA, stored bottles, the
 * main screen and its tab titles, whose counts show what each action left. The delete and erase
 * actions finish after the dialog is answered, so those tests poll with waitFor until the latest
 * dialog has closed and the tabs show the expected counts.
 */
package com.pridalix.swm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.cellar.WineRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * BOXES and KEYS pair up by index: each box stores the preference at the same position. The
     * last one, use_drive, also governs the sign-out button.
     */
    private static final int[] BOXES = {R.id.socialcheckBox, R.id.notagscheckBox, R.id.noNFCcheckBox, R.id.useDropboxCheckBox};
    private static final String[] KEYS = {"share_when_consumed", "do_not_use_tags", "do_not_use_NFC", "use_drive"};
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshAppState();
        prefs = PreferenceManager.getDefaultSharedPreferences(TestSupport.context());
        TestSupport.acceptEula();
    }

    @Test
    public void eachCheckBoxLoadsAndSavesItsOwnPreference() {
        for (int i = 0; i < BOXES.length; i++) {
            // Only key i is true, so box i alone must load checked, and sign-out shows only for
            // use_drive at index 3.
            prefs.edit().clear().putBoolean(KEYS[i], true).commit();
            SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            View signOut = activity.findViewById(R.id.signOutButton);
            for (int j = 0; j < BOXES.length; j++)
                assertEquals(KEYS[i] + " loads into " + KEYS[j], i == j, ((CheckBox) activity.findViewById(BOXES[j])).isChecked());
            assertEquals(i == 3 ? View.VISIBLE : View.INVISIBLE, signOut.getVisibility());

            // Clicking the checked box unchecks it and saves false, which leaves every key false;
            // the sign-out button then hides.
            activity.findViewById(BOXES[i]).performClick();
            for (int j = 0; j < BOXES.length; j++)
                assertFalse(KEYS[i] + " saves to " + KEYS[j], prefs.getBoolean(KEYS[j], false));
            assertEquals(View.INVISIBLE, signOut.getVisibility());
        }
        // Every key is false now, so this click turns use_drive on and shows sign-out.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        activity.findViewById(R.id.useDropboxCheckBox).performClick();
        assertTrue(prefs.getBoolean("use_drive", false));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.signOutButton).getVisibility());

        // Up is taken and leads to the main screen, the manifest's parent.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertEquals(ViewEntries.class.getName(), activity.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void signOutShowsSnackbarAndHidesTheButton() {
        prefs.edit().putBoolean("use_drive", true).commit();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        activity.findViewById(R.id.signOutButton).performClick();
        // The snackbar appears only after the main looper runs; its text view is looked up inside
        // the settings coordinator layout.
        shadowOf(Looper.getMainLooper()).idle();
        TextView snackbar = activity.findViewById(R.id.settingsCoordinatorLayout).findViewById(R.id.snackbar_text);
        assertEquals("Disconnect successful", snackbar.getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.signOutButton).getVisibility());
    }

    private static void storeWines() {
        // w1 gets a bottle in the cellar, while w2 and w3 are stored with a null status. w3's
        // record is then reused with new ids as wish x3, so w2 is the one wine that nothing refers
        // to, as the tab counts below show.
        TestSupport.addBottle("w1", "2015", "Estate", "Kept", "In Cellar");
        TestSupport.addBottle("w2", "2016", "Estate", "Unused", null);
        WineRecord wish = TestSupport.addBottle("w3", "2017", "Other", "Wished", null);
        wish.id = "x3";
        wish.wineId = "w3";
        wish.wishedAt = "";
        wish.wishedWith = "";
        EntryUtils.insertWish(wish, TestSupport.context());
    }

    /** Opens the confirm dialog through the menu item and presses the given button. */
    private static void confirm(ViewEntries activity, int item, int button) {
        shadowOf(activity).clickMenuItem(item);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deleteUnusedRemovesOnlyWinesNoEntryUses() {
        storeWines();
        ViewEntries activity = TestSupport.mainScreen();
        // Tab 1 counts wines, tab 0 cellar bottles and tab 2 wishes.
        assertEquals("ALL WINES(3)", TestSupport.tab(1));
        confirm(activity, R.id.delete_unused, DialogInterface.BUTTON_POSITIVE);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        // The work runs while the progress dialog shows, so the test waits until it closes and the
        // wine count drops from 3 to 2. w1 and w3 stay because a bottle and a wish use them.
        TestSupport.waitFor(() -> !progress.isShowing() && TestSupport.tab(1).equals("ALL WINES(2)"));
        assertEquals("CELLAR(1)", TestSupport.tab(0));
        assertEquals("WISH LIST(1)", TestSupport.tab(2));
        assertNull(EntryUtils.queryEntry("w2", "WineEntry", TestSupport.context()));
    }

    @Test
    public void eraseEverythingOnlyOnYes() {
        storeWines();
        ViewEntries activity = TestSupport.mainScreen();
        // Pressing No opens no progress dialog and keeps all three wines; pressing Yes empties
        // every tab.
        confirm(activity, R.id.erase_all, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertEquals("ALL WINES(3)", TestSupport.tab(1));

        confirm(activity, R.id.erase_all, DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() && TestSupport.tab(1).equals("ALL WINES(0)")
                && TestSupport.tab(0).equals("CELLAR(0)") && TestSupport.tab(2).equals("WISH LIST(0)"));
    }

    @Test
    public void aboutShowsVersionCopyrightLegalTextAndDatabaseSize() throws Exception {
        TestSupport.addBottle("w1", "2015", "Estate", "Kept", "In Cellar");
        ViewEntries activity = TestSupport.mainScreen();
        shadowOf(activity).clickMenuItem(R.id.about);
        Dialog about = ShadowDialog.getLatestDialog();
        assertSame(AboutDialog.class, about.getClass());

        String info = ((TextView) about.findViewById(R.id.info_text)).getText().toString();
        assertTrue(info, info.contains("Version 1.0.1"));
        assertTrue(info, info.contains(activity.getString(R.string.Copyright)));
        // The legal text is the raw resource with its line breaks removed.
        try (InputStream legal = activity.getResources().openRawResource(R.raw.legal)) {
            assertEquals(new String(legal.readAllBytes(), "UTF-8").replace("\n", ""),
                    ((TextView) about.findViewById(R.id.legal_text)).getText().toString());
        }
        // The size line is the active database file length in MB, shown to two decimals.
        float mb = new File(SWMEntryDataSource.getActiveDatabasePath()).length() / 1048576f;
        assertEquals("Database size: " + String.format("%.2f", mb) + "MB",
                ((TextView) about.findViewById(R.id.databaseSize)).getText().toString());
        // The cellar and consumed counts stay hidden in this dialog.
        assertEquals(View.GONE, about.findViewById(R.id.cellarCount).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.consumedCount).getVisibility());
    }
}

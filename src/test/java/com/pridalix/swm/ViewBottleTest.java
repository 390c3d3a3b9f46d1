/*
 * Checks the bottle detail screen for a cellar entry, a wine and a wish, and for an id with no
 * row. Before each test the database is reset through freshAppState. Rows are then stored with the
 * TestSupport helpers or EntryUtils, and ViewBottle is opened with an id and table-name extra. The
 * tests compare its texts, picture, rating and button visibility. Button clicks are checked
 * through the intent they start. The one exception is the edit test, which runs
 * AddEditCellarActivity, saves, and then cycles the detail screen to see the saved values.
 */
package com.pridalix.swm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.cellar.WineRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ViewBottleTest {
    @Before
    public void setUp() throws Exception {
        // Without the reset, rows stored by an earlier test would still be in the database and
        // could match these ids.
        TestSupport.freshAppState();
    }

    /**
     * The activity is taken through create, start and resume; returning the controller lets a test
     * cycle the same activity later.
     */
    private static ActivityController<ViewBottle> start(String id, String table) {
        Intent intent = new Intent(TestSupport.context(), ViewBottle.class)
                .putExtra(ViewBottle.ARG_ENTRY_ID, id).putExtra(ViewBottle.ARG_ENTRY_TABLE, table);
        return Robolectric.buildActivity(ViewBottle.class, intent).setup();
    }

    private static ViewBottle open(String id, String table) {
        return start(id, table).get();
    }

    /**
     * The view must be a TextView or the cast fails; the text is copied to a String for
     * assertEquals.
     */
    private static String text(ViewBottle activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the action button and returns the mode and id AddEditCellarActivity is started with. */
    private static String action(ViewBottle activity, int button) {
        activity.findViewById(button).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddEditCellarActivity.class.getName(), started.getComponent().getClassName());
        // For the add button on wine w1 this gives ACTION_NEW's value, a space and "w1".
        return started.getStringExtra(AddEditCellarActivity.EXTRA_ACTION) + " " + started.getStringExtra(AddEditCellarActivity.EXTRA_EDIT_ID);
    }

    @Test
    public void cellarEntryShowsItsFieldsAndAfterAnEditItsSavedValues() {
        // With a status, addBottle stores wine w1 and then a cellar row under the id the "No tag"
        // press returns, with price 12.50, Rack A, 750ml and cellar date 86400000 ms; that cellar
        // row is the one opened.
        String id = TestSupport.addBottle("w1", "2015", "Estate", "Old Oak", "In Cellar").id;
        ActivityController<ViewBottle> controller = start(id, "SWMEntry");
        ViewBottle activity = controller.get();
        assertEquals("2015 Estate Old Oak", text(activity, R.id.bottleTitle));
        assertEquals("Red", text(activity, R.id.bottleType));
        // The expected date is built with the default locale's short date style, so the assertion
        // holds on any machine locale; 86400000 ms is one day after the epoch.
        assertEquals("Stored in: Rack A\nSize: 750ml\nPrice: $12.50\nStatus: In Cellar\nCellar date: "
                + DateFormat.getDateInstance(DateFormat.SHORT).format(new Date(86400000L)) + "\nPurchased from: Corner shop",
                text(activity, R.id.bottleDetails));
        ImageView picture = activity.findViewById(R.id.bottlePicture);
        // addBottle stores no picture, so the screen must fall back to the bottle_logo drawable.
        assertEquals(R.drawable.bottle_logo, shadowOf(picture.getDrawable()).getCreatedFromResId());
        // A cellar entry hides add and copy; only edit remains, and it is used below.
        assertEquals(View.GONE, activity.findViewById(R.id.addBottleButton).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.copyWineButton).getVisibility());
        Locale locale = Locale.getDefault();
        try {
            // The second edit saves the price unchanged in a comma-decimal locale.
            for (Locale editLocale : new Locale[]{locale, Locale.GERMANY}) {
                // Locale.setDefault changes the whole JVM's default, which is why the finally
                // block restores it.
                Locale.setDefault(editLocale);
                activity.findViewById(R.id.editButton).performClick();
                Intent edit = shadowOf(activity).getNextStartedActivity();
                assertEquals(AddEditCellarActivity.ACTION_EDIT + " " + id, edit.getStringExtra(AddEditCellarActivity.EXTRA_ACTION)
                        + " " + edit.getStringExtra(AddEditCellarActivity.EXTRA_EDIT_ID));
                AddEditCellarActivity form = Robolectric.buildActivity(AddEditCellarActivity.class, edit).setup().get();
                // Only the first pass types 27.50; the check after each pass expects 27.50, so the
                // German pass must load and save the stored price without changing it.
                if (editLocale == locale) ((TextView) form.findViewById(R.id.PricePaid)).setText("27.50");
                shadowOf(form).clickMenuItem(R.id.save_entry_action);
                // waitFor runs the main looper until the form has finished after its save.
                TestSupport.waitFor(form::isFinishing);
                // Cycling the screen through pause, stop, restart, start and resume must make it
                // read the entry again, so the details show the saved price.
                controller.pause().stop().restart().start().resume();
                assertTrue(text(activity, R.id.bottleDetails).contains("Price: $27.50"));
            }
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void wineShowsItsFieldsPictureAndRatingAndOffersAddAndCopy() {
        WineRecord wine = new WineRecord();
        wine.id = "w1";
        wine.vintage = "2015";
        wine.winery = "Estate";
        wine.wineName = "Old Oak";
        wine.type = "White";
        wine.value = "20.00";
        wine.drinkStart = 2018;
        wine.drinkEnd = 2025;
        wine.tastingNotes = "Oak and plum";
        wine.snRating = 4.5f;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 7 by 9 pixel PNG; the width of 7 checked below shows the stored picture is decoded and
        // shown instead of the logo.
        Bitmap.createBitmap(7, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        wine.picture = png.toByteArray();
        // Only a wine row is stored, so the screen shows wine fields and no cellar fields.
        EntryUtils.insertBottle(wine, TestSupport.context(), false);

        ViewBottle activity = open("w1", "WineEntry");
        assertEquals("Value: $20.00\nDrink from 2018 to 2025\nTasting notes: Oak and plum", text(activity, R.id.bottleDetails));
        // Ratings are floats, so the compare allows 0.01 of difference.
        assertEquals(4.5f, ((RatingBar) activity.findViewById(R.id.bottleRating)).getRating(), 0.01f);
        assertEquals(7, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.bottlePicture)).getDrawable()).getBitmap().getWidth());
        // A wine hides edit but offers add and copy, and each opens the form with w1 and its own
        // action.
        assertEquals(View.GONE, activity.findViewById(R.id.editButton).getVisibility());
        assertEquals(AddEditCellarActivity.ACTION_NEW + " w1", action(activity, R.id.addBottleButton));
        assertEquals(AddEditCellarActivity.ACTION_COPY + " w1", action(activity, R.id.copyWineButton));
    }

    @Test
    public void wishShowsItsFieldsWithoutActions() {
        // With a null status only wine w1 is stored; the returned record is reused as the wish,
        // under its own id x1 and with wineId pointing back to w1.
        WineRecord wish = TestSupport.addBottle("w1", "2015", "Estate", "Old Oak", null);
        wish.id = "x1";
        wish.wineId = "w1";
        wish.wishedAt = "Wine fair";
        wish.wishedWith = "Anna";
        wish.wishedSize = "1.5L";
        wish.possPrice = "30.00";
        EntryUtils.insertWish(wish, TestSupport.context());
        ViewBottle activity = open("x1", "WishEntry");
        assertEquals("Wished at: Wine fair\nWished with: Anna\nSize: 1.5L\nPossible price: $30.00", text(activity, R.id.bottleDetails));
        // A wish offers none of the three actions.
        for (int button : new int[]{R.id.editButton, R.id.addBottleButton, R.id.copyWineButton})
            assertEquals(View.GONE, activity.findViewById(button).getVisibility());
    }

    @Test
    public void missingEntrySaysSoAndCloses() {
        // After the reset no row has the id "nothing", so the screen shows a toast and finishes.
        ViewBottle activity = open("nothing", "SWMEntry");
        assertEquals("Entry not found!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}

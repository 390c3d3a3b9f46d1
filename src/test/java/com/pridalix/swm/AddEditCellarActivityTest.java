package com.pridalix.swm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.cellar.WineRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddEditCellarActivityTest {
    private String stored;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshAppState();
        stored = TestSupport.addBottle("w1", "2015", "Estate", "Red One", "In Cellar").id;
    }

    private static AddEditCellarActivity open(String action, String id) {
        Intent intent = new Intent(TestSupport.context(), AddEditCellarActivity.class);
        if (action != null)
            intent.putExtra(AddEditCellarActivity.EXTRA_ACTION, action).putExtra(AddEditCellarActivity.EXTRA_EDIT_ID, id);
        return Robolectric.buildActivity(AddEditCellarActivity.class, intent).setup().get();
    }

    private static TextView field(Activity a, int id) {
        return a.findViewById(id);
    }

    private static void fillWine(Activity a, String vintage, String winery, String name) {
        field(a, R.id.Vintage).setText(vintage);
        field(a, R.id.Winery).setText(winery);
        field(a, R.id.WineName).setText(name);
    }

    private static void save(Activity a) {
        shadowOf(a).clickMenuItem(R.id.save_entry_action);
        TestSupport.waitFor(() -> true);
    }

    /** Saves, and on the ScanActivity that Save started presses "No tag"; returns the bottle's id. */
    private static String saveWithNoTag(Activity a) {
        save(a);
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), started.intent.getComponent().getClassName());
        ShadowActivity scan = shadowOf(TestSupport.pressNoTag(started.intent));
        shadowOf(a).receiveResult(started.intent, scan.getResultCode(), scan.getResultIntent());
        TestSupport.waitFor(() -> true);
        return scan.getResultIntent().getStringExtra(ScanActivity.RESULT_EXTRA_KEY);
    }

    private static WineRecord entry(String id) {
        return EntryUtils.queryEntry(id, "SWMEntry", TestSupport.context());
    }

    /** The cellar list (query code 0), each row as its columns. */
    private static List<ContentValues> cellarList() {
        List<ContentValues> rows = new ArrayList<>();
        try (Cursor c = TestSupport.context().getContentResolver().query(SWMEntryDataSource.swmEntryUri, new String[]{"0"}, "", null, null)) {
            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                ContentValues row = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(c, row);
                rows.add(row);
            }
        }
        return rows;
    }

    private static int wineCount() {
        try (Cursor c = TestSupport.context().getContentResolver().query(SWMEntryDataSource.wineEntryUri, new String[]{"10"}, "", null, null)) {
            return c.getCount();
        }
    }

    /** The text of the snackbar on screen, or null. */
    private static String snackbar(Activity a) {
        List<View> todo = new ArrayList<>();
        todo.add(a.getWindow().getDecorView());
        String text = null;
        while (!todo.isEmpty()) {
            View v = todo.remove(0);
            if (v.getId() == R.id.snackbar_text)
                text = String.valueOf(((TextView) v).getText());
            if (v instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                    todo.add(((ViewGroup) v).getChildAt(i));
        }
        return text;
    }

    private static List<String> suggestions(Activity a, int id) {
        ListAdapter adapter = ((AutoCompleteTextView) a.findViewById(id)).getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++)
            out.add(String.valueOf(adapter.getItem(i)));
        return out;
    }

    private static void press(Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
        TestSupport.waitFor(() -> true);
    }

    private static AlertDialog latestAlert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return (AlertDialog) dialog;
    }

    @Test
    public void newBottleFormOffersStoredValuesKeepsTwoDecimalsAndTakesPickedDate() {
        AddEditCellarActivity a = open(null, null);
        TestSupport.waitFor(() -> !suggestions(a, R.id.Location).isEmpty() && !suggestions(a, R.id.Winery).isEmpty()
                && !suggestions(a, R.id.WineName).isEmpty() && !suggestions(a, R.id.PurchaseLocation).isEmpty());
        assertEquals(List.of("Rack A"), suggestions(a, R.id.Location));
        assertEquals(List.of("Estate"), suggestions(a, R.id.Winery));
        assertEquals(List.of("Red One"), suggestions(a, R.id.WineName));
        assertEquals(List.of("Corner shop"), suggestions(a, R.id.PurchaseLocation));

        field(a, R.id.PricePaid).setText("12.345");
        assertEquals("12.34", field(a, R.id.PricePaid).getText().toString());

        field(a, R.id.CellarDate).performClick();
        TestSupport.waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("datePicker") != null);
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("datePicker")).getDialog();
        picker.getDatePicker().updateDate(2020, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> true);
        assertEquals(DateFormat.getDateInstance(DateFormat.SHORT).format(new GregorianCalendar(2020, 4, 17).getTime()),
                field(a, R.id.CellarDate).getText().toString());
    }

    @Test
    public void newBottleSavedUnderNoTagIdShowsInCellarList() {
        AddEditCellarActivity a = open(null, null);
        fillWine(a, "2018", "Hill", "Blanc");
        ((Spinner) a.findViewById(R.id.Type)).setSelection(2);
        ((Spinner) a.findViewById(R.id.Size)).setSelection(2);
        field(a, R.id.PricePaid).setText("9.5");
        field(a, R.id.Location).setText("Rack C");
        ((RatingBar) a.findViewById(R.id.Rating)).setRating(4.5f);
        String id = saveWithNoTag(a);

        assertEquals("Information has been saved.", snackbar(a));
        ContentValues row = null;
        for (ContentValues r : cellarList())
            if (r.getAsString("_id").equals(id)) row = r;
        assertNotNull(row);
        assertEquals("9.50", row.getAsString("Price"));
        assertEquals("In Cellar", row.getAsString("Status"));
        assertEquals(4.5f, row.getAsFloat("UserRating"), 0f);
        assertEquals("White", row.getAsString("Type"));
        assertEquals("1.5L", row.getAsString("Size"));
        assertEquals("Rack C", row.getAsString("Location"));
        assertEquals("2018 Hill Blanc", row.getAsString("FullText"));
        assertFalse(field(a, R.id.WineName).isEnabled());
        assertFalse(a.isFinishing());
    }

    @Test
    public void cameraPhotoTurnedByExifIsStoredWhenSavedWithoutTags() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(TestSupport.context()).edit().putBoolean("do_not_use_tags", true).commit();
        AddEditCellarActivity a = open(null, null);
        shadowOf(a.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        a.findViewById(R.id.TakePicBtn).performClick();

        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(103, camera.requestCode);
        File photo = new File(SWM.capturedPhotoPath);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(200, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);

        fillWine(a, "2019", "Hill", "Rosso");
        long before = System.currentTimeMillis();
        save(a);
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        List<ContentValues> rows = cellarList();
        assertEquals(2, rows.size());
        ContentValues row = rows.get(0).getAsString("_id").equals(stored) ? rows.get(1) : rows.get(0);
        long id = Long.parseLong(row.getAsString("_id"));
        assertTrue(id >= before && id <= System.currentTimeMillis());

        byte[] picture = entry(row.getAsString("_id")).picture;
        Bitmap stored = BitmapFactory.decodeByteArray(picture, 0, picture.length);
        assertEquals(51, stored.getWidth());
        assertEquals(1024, stored.getHeight());
        assertFalse(photo.exists());
    }

    @Test
    public void saveWithoutVintageWineryOrNameShowsMessageAndStoresNothing() {
        AddEditCellarActivity a = open(null, null);
        fillWine(a, "2018", "", "Blanc");
        saveWithNoTag(a);
        assertEquals("You must enter proper Vintage,  Winery, and Wine name!", snackbar(a));
        assertEquals(1, cellarList().size());
        assertEquals(1, wineCount());
    }

    @Test
    public void cancelledScanStoresNothing() {
        AddEditCellarActivity a = open(null, null);
        fillWine(a, "2018", "Hill", "Blanc");
        save(a);
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, started.intent).setup().get();
        scan.onBackPressed();
        assertTrue(scan.isFinishing());
        shadowOf(a).receiveResult(started.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        TestSupport.waitFor(() -> true);
        assertEquals(1, wineCount());
        assertEquals(1, cellarList().size());
    }

    @Test
    public void rotationAfterSaveKeepsTheStoredWine() {
        ActivityController<AddEditCellarActivity> controller =
                Robolectric.buildActivity(AddEditCellarActivity.class).setup();
        fillWine(controller.get(), "2018", "Hill", "Blanc");
        String first = saveWithNoTag(controller.get());
        // turned after the save, the screen adds further bottles of the wine it stored
        controller.recreate();
        assertFalse(field(controller.get(), R.id.WineName).isEnabled());
        String second = saveWithNoTag(controller.get());
        assertEquals(entry(first).wineId, entry(second).wineId);
        assertEquals(2, wineCount());
    }

    @Test
    public void newBottleOfExistingWineLocksWineAndAddsEntry() {
        AddEditCellarActivity a = open(AddEditCellarActivity.ACTION_NEW, "w1");
        assertEquals("Red One", field(a, R.id.WineName).getText().toString());
        assertFalse(field(a, R.id.Vintage).isEnabled());
        assertEquals(View.GONE, a.findViewById(R.id.Rating).getVisibility());
        field(a, R.id.PricePaid).setText("30");
        WineRecord bottle = entry(saveWithNoTag(a));
        assertEquals("w1", bottle.wineId);
        assertEquals("30.00", bottle.price);
        assertEquals("In Cellar", bottle.status);
        assertEquals(1, wineCount());
    }

    @Test
    public void editLoadsEntryAndSaveUpdatesItAndCloses() throws Exception {
        // a drunk bottle: editing its price must not put it back in the cellar
        String drunk = TestSupport.addBottle("w2", "2016", "Estate", "Red Two", "Consumed").id;
        AddEditCellarActivity a = open(AddEditCellarActivity.ACTION_EDIT, drunk);
        assertEquals("12.50", field(a, R.id.PricePaid).getText().toString());
        assertEquals("Rack A", field(a, R.id.Location).getText().toString());
        field(a, R.id.PricePaid).setText("15");
        field(a, R.id.Location).setText("Rack B");
        save(a);

        assertNull(shadowOf(a).getNextStartedActivityForResult());
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        WineRecord bottle = entry(drunk);
        assertEquals("15.00", bottle.price);
        assertEquals("Rack B", bottle.location);
        assertEquals("Consumed", bottle.status);
        DateFormat shortDate = DateFormat.getDateInstance(DateFormat.SHORT);
        assertEquals(shortDate.parse(shortDate.format(new Date(86400000L))).getTime(), bottle.cellarDate);
    }

    @Test
    public void copyMakesNewWineAndBottleFromExistingWine() {
        AddEditCellarActivity a = open(AddEditCellarActivity.ACTION_COPY, "w1");
        assertTrue(field(a, R.id.WineName).isEnabled());
        assertEquals("Estate", field(a, R.id.Winery).getText().toString());
        field(a, R.id.WineName).setText("Red One Reserve");
        WineRecord copy = entry(saveWithNoTag(a));
        assertEquals("Red One Reserve", copy.wineName);
        assertEquals("2015", copy.vintage);
        assertFalse(copy.wineId.equals("w1"));
        assertEquals("Red One", EntryUtils.queryEntry("w1", "WineEntry", TestSupport.context()).wineName);
        assertEquals(2, wineCount());
    }

    @Test
    public void helpShowsTextAndBackOrHomeAskBeforeLeaving() {
        AddEditCellarActivity a = open(null, null);
        shadowOf(a).clickMenuItem(R.id.help_option);
        Dialog help = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.cellar_item_help_text),
                ((TextView) help.findViewById(R.id.helpTextToShow)).getText().toString());

        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog confirm = latestAlert();
        assertEquals("Are you sure you want to exit?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        press(confirm, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(a.isFinishing());

        shadowOf(a).clickMenuItem(android.R.id.home);
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
    }
}

package com.pridalix.swm;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.cellar.WineRecord;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared steps of the tests. */
final class TestSupport {
    private TestSupport() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The provider keeps its database in statics, and Material's SnackbarManager its current
     * snackbar, whose timeout went with the last test's looper: each test starts on its own fresh
     * database file, with no snackbar left in the way.
     */
    static void freshAppState() throws Exception {
        Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        snackbars.setAccessible(true);
        snackbars.set(null, null);
        synchronized (KeepSnackbars.SHOWN) {
            KeepSnackbars.SHOWN.clear();
        }
        // The last test's background reads may reopen its own file in between, or create a
        // provider there that points the static context at its own application: reset both
        // until this test's file is the one open.
        do {
            SWMEntryDataSource.context = context();
            for (String name : new String[]{"database", "dbHelper"}) {
                Field field = SWMEntryDataSource.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
            context().getContentResolver().query(SWMEntryDataSource.baseUri, new String[]{"12"}, null, null, null);
        } while (!SWMEntryDataSource.getActiveDatabasePath().equals(context().getDatabasePath("SWMDB.db").getPath()));
    }

    /**
     * Starts WorkManager as the manifest's startup provider does on a device: Robolectric creates
     * providers only when they are first asked for, so nothing else starts it here.
     */
    static void startWorkManager() {
        Configuration configuration = new Configuration.Builder().build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context(), configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
    }

    /** Runs the main looper until the condition holds, letting background work finish. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting");
            // Advancing the clock lets animations end, e.g. a snackbar's before the next one shows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The licence counts as accepted, so the main screen opens without its dialog. */
    static void acceptEula() {
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putBoolean("eula_", true).commit();
    }

    static String tab(int i) {
        return String.valueOf(ViewEntries.tabLayout.getTabAt(i).getText());
    }

    /** The main screen with its four lists loaded. */
    static ViewEntries mainScreen() {
        ViewEntries activity = Robolectric.buildActivity(ViewEntries.class).setup().get();
        waitFor(() -> tab(0).contains("(") && tab(1).contains("(") && tab(2).contains("(") && tab(3).contains("("));
        return activity;
    }

    private static long lastNoTag;

    /**
     * Runs the real ScanActivity for the intent a screen started and presses "No tag", the only way
     * a bottle id passes its tag check here; returns the finished screen, its result set.
     */
    static ScanActivity pressNoTag(Intent intent) {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
        // "No tag" ids are the time in ms: one press a millisecond keeps them apart.
        while (System.currentTimeMillis() <= lastNoTag)
            Thread.onSpinWait();
        scan.findViewById(R.id.noTagBtn).performClick();
        lastNoTag = System.currentTimeMillis();
        return scan;
    }

    /**
     * Stores a wine and, when a status is given, a cellar bottle of it under the id ScanActivity's
     * "No tag" gives; returns the bottle, else the wine.
     */
    static WineRecord addBottle(String wineId, String vintage, String winery, String name, String status) {
        WineRecord wine = new WineRecord();
        wine.id = wineId;
        wine.vintage = vintage;
        wine.winery = winery;
        wine.wineName = name;
        wine.type = "Red";
        wine.value = "20.00";
        EntryUtils.insertBottle(wine, context(), false);
        if (status != null) {
            ScanActivity scan = pressNoTag(new Intent(context(), ScanActivity.class));
            wine.id = shadowOf(scan).getResultIntent().getStringExtra(ScanActivity.RESULT_EXTRA_KEY);
            wine.wineId = wineId;
            wine.price = "12.50";
            wine.location = "Rack A";
            wine.size = "750ml";
            wine.status = status;
            wine.purchaseLocation = "Corner shop";
            wine.cellarDate = 86400000L;
            EntryUtils.insertEntry(wine, context());
        }
        return wine;
    }

    /** Whether a snackbar with this text is showing under the given view. */
    static boolean hasSnackbar(View root, String text) {
        if (root instanceof TextView && root.getId() == R.id.snackbar_text)
            return text.equals(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                if (hasSnackbar(((ViewGroup) root).getChildAt(i), text))
                    return true;
        }
        return false;
    }

    /** A cursor over every row of a table, as the provider returns it for code 10. */
    static Cursor allRows(String table) {
        return context().getContentResolver().query(SWMEntryDataSource.uriForTable(table), new String[]{"10"}, null, null, null);
    }
}

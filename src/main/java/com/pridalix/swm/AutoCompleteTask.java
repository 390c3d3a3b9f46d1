/*
 * Loads the distinct values of one wine field from the entry content provider and attaches them as
 * drop-down suggestions to the matching AutoCompleteTextView. The mode number picks both the field
 * and the view. onPreExecute resolves the target view, doInBackground queries the provider and
 * builds the adapter, and onPostExecute hands the adapter to the view, so target must be set
 * before onPostExecute runs. The activity and the view are both held through weak references.
 */
package com.pridalix.swm;

import android.database.Cursor;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AppCompatActivity;

import app.cellar.AsyncImageTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AutoCompleteTask extends AsyncImageTask<Void, ArrayAdapter<String>> {
    /**
     * Held weakly so a pending task does not keep a closed activity reachable. Each hook calls
     * get() without a null check.
     */
    private final WeakReference<AppCompatActivity> activityRef;
    /**
     * 1 selects Location, 2 Winery, 3 WineName and 4 PurchaseLocation. Any other value leaves both
     * target and adapter null.
     */
    private final int mode;
    private WeakReference<AutoCompleteTextView> target;

    AutoCompleteTask(AppCompatActivity context, int mode) {
        this.activityRef = new WeakReference<>(context);
        this.mode = mode;
    }

    /**
     * Collects the trimmed values of one column in first-seen order, skipping duplicates, and
     * closes the cursor. For example, rows "Napa ", "Sonoma", "Napa" give ["Napa", "Sonoma"]. A
     * null cursor gives null.
     */
    static ArrayList<String> getColumnValues(Cursor cs, String columnName) {
        if (cs == null) {
            return null;
        }
        ArrayList<String> values = new ArrayList<>();

        // On an empty cursor, moveToFirst leaves it after the last row, so the loop never runs and
        // an empty list is returned.
        cs.moveToFirst();
        while (!cs.isAfterLast()) {
            String temp = cs.getString(cs.getColumnIndex(columnName)).trim();
            if (!values.contains(temp)) {
                values.add(temp);
            }
            cs.moveToNext();
        }
        cs.close();
        return values;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        switch (mode) {
            case 1:
                target = new WeakReference<>((AutoCompleteTextView) activityRef.get().findViewById(R.id.Location));
                break;
            case 2:
                target = new WeakReference<>((AutoCompleteTextView) activityRef.get().findViewById(R.id.Winery));
                break;
            case 3:
                target = new WeakReference<>((AutoCompleteTextView) activityRef.get().findViewById(R.id.WineName));
                break;
            case 4:
                target = new WeakReference<>((AutoCompleteTextView) activityRef.get().findViewById(R.id.PurchaseLocation));
                break;
            default:
                break;
        }
    }

    @Override
    public ArrayAdapter<String> doInBackground(Void... params) {
        Cursor cs = null;
        ArrayAdapter<String> adapter = null;
        switch (mode) {
            case 1:
                // The one-element projection value differs per mode and its meaning is decided by
                // the provider. The column name read back matches the mode.
                cs = activityRef.get().getContentResolver().query(SWMEntryDataSource.swmEntryUri, new String[]{String.valueOf(5)}, "", null, null);
                adapter = new ArrayAdapter<>(activityRef.get(),
                        android.R.layout.simple_dropdown_item_1line, getColumnValues(cs, "Location"));
                break;
            case 2:
                cs = activityRef.get().getContentResolver().query(SWMEntryDataSource.swmEntryUri, new String[]{String.valueOf(6)}, "", null, null);
                adapter = new ArrayAdapter<>(activityRef.get(),
                        android.R.layout.simple_dropdown_item_1line, getColumnValues(cs, "Winery"));
                break;
            case 3:
                cs = activityRef.get().getContentResolver().query(SWMEntryDataSource.swmEntryUri, new String[]{String.valueOf(7)}, "", null, null);
                adapter = new ArrayAdapter<>(activityRef.get(),
                        android.R.layout.simple_dropdown_item_1line, getColumnValues(cs, "WineName"));
                break;
            case 4:
                cs = activityRef.get().getContentResolver().query(SWMEntryDataSource.swmEntryUri, new String[]{String.valueOf(8)}, "", null, null);
                adapter = new ArrayAdapter<>(activityRef.get(),
                        android.R.layout.simple_dropdown_item_1line, getColumnValues(cs, "PurchaseLocation"));
                break;
            default:
                break;
        }
        if (cs != null)
            cs.close();
        return adapter;
    }

    @Override
    public void onPostExecute(ArrayAdapter<String> adapter) {
        super.onPostExecute(adapter);
        // Depends on onPreExecute having set target for the same mode.
        target.get().setAdapter(adapter);
    }
}

/*
 * Lists the rows of one database table in a RecyclerView and reloads them whenever the filter text
 * changes. The table comes from the "tablename" argument in onCreate. onCreateView inflates the
 * layout and starts loader id 2 with an empty filter. onCreateLoader shows the progress header and
 * builds a CursorLoader whose selection is the filter text. onLoadFinished puts the cursor into
 * the adapter, shows the list again and writes the row count into the matching tab of ViewEntries.
 * onResume and applyFilter restart the same loader with new text, and a row click opens
 * ViewBottle.
 */
package app.cellar;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pridalix.swm.R;
import com.pridalix.swm.SWMEntryDataSource;
import com.pridalix.swm.ViewBottle;
import com.pridalix.swm.ViewEntries;

import java.util.Locale;

public class EntriesFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Request code used when a row click starts ViewBottle for a result.
     */
    static int bottleRequestCode = 3;
    /**
     * Bundle key that carries the filter text from applyFilter and onCreateView to onCreateLoader.
     */
    static String filterTextKey = "FILTER_TEXT";

    /**
     * Created on the first onLoadFinished; later loads only swap its cursor.
     */
    private CursorRecyclerAdapter adapter;
    private FragmentActivity activity;
    View rootView;
    /**
     * Set in onCreate; it picks the content URI in onCreateLoader and the tab to retitle in
     * onLoadFinished.
     */
    private String tableName = "";

    RecyclerView recyclerView = null;
    LinearLayout progressHeader = null;
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Apply the current filter text of the search view
        SearchView sv = getActivity().findViewById(R.id.searchFilter);

        String st = sv.getQuery().toString();
        // An empty query is skipped, so the loader keeps the empty filter it was started with in
        // onCreateView.
        if(!st.equals("")) {
            applyFilter(st);
        }
    }

    // callback when the data is loaded from the database
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if(adapter != null) {
            try {
                // The row position is read from the old cursor and applied to the new one so the
                // cursor keeps its place; any failure is sent to Crashlytics instead of being
                // thrown.
                int pos = adapter.getCursor().getPosition();
                adapter.changeCursor(data);
                data.moveToPosition(pos);
            } catch (Exception ex1) {
                FirebaseCrashlytics.getInstance().recordException(ex1);
            }
        }
        else {
            // setHasStableIds is called before setAdapter because RecyclerView rejects changing it
            // once the adapter has observers.
            adapter = new CellarAdapter(this.activity, data, tableName, new BottleIntentListener());
            adapter.setHasStableIds(true);
            if(recyclerView != null) {
                recyclerView.setAdapter(adapter);
            }
        }

        if(progressHeader != null)
            progressHeader.setVisibility(View.GONE);
        if(recyclerView != null)
            recyclerView.setVisibility(View.VISIBLE);

        Locale locale = Locale.getDefault();
        // Each table has its own tab: SWMEntry is 0, WineEntry 1, WishEntry 2 and Consumed 3. A
        // 12-row cursor gives the uppercased label followed by "(12)". Any other table name leaves
        // every tab unchanged.
        switch (tableName) {
            case "SWMEntry" :
                ViewEntries.tabLayout.getTabAt(0).setText(getString(R.string.cellar_tab).toUpperCase(locale) + "(" +data.getCount() +")");
                break;
            case "WineEntry" :
                ViewEntries.tabLayout.getTabAt(1).setText(getString(R.string.allwines_tab).toUpperCase(locale) + "(" +data.getCount() +")");
                break;
            case "WishEntry" :
                ViewEntries.tabLayout.getTabAt(2).setText(getString(R.string.wish_tab).toUpperCase(locale) + "(" +data.getCount() +")");
                break;
            case "Consumed" :
                ViewEntries.tabLayout.getTabAt(3).setText(getString(R.string.consumed_tab).toUpperCase(locale) + "(" +data.getCount() +")");
                break;
        }
    }

    // restarts the loader with the given filter text
    public void applyFilter(CharSequence cs) {
        Bundle bundle = new Bundle();
        bundle.putString(filterTextKey, cs.toString());

        try {
            // Restarting id 2 drops the running query and calls onCreateLoader again with this
            // bundle.
            LoaderManager.getInstance(this).restartLoader(2, bundle, this);
        } catch (Exception ex1) {
            FirebaseCrashlytics.getInstance().recordException(ex1);
        }
    }

    // load the data table from the database
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // The filter text is passed unchanged as the selection of the query.
        String filterText = bundle.getString(filterTextKey);

        // The header is looked up from rootView on first use, so onCreateView must already have
        // run.
        if(progressHeader == null) {
            progressHeader = rootView.findViewById(R.id.linlaHeaderProgress);
        }
        progressHeader.setVisibility(View.VISIBLE);
        if(recyclerView != null)
            recyclerView.setVisibility(View.GONE);

        String[] columns = { String.valueOf(0) };
        return new CursorLoader(this.getActivity(), SWMEntryDataSource.uriForTable(tableName), columns, filterText, null, null);
    }

    // this is called when the data is being reset
    public void onLoaderReset(Loader<Cursor> loader) {
        // On reset the progress header comes back, the list is hidden and the adapter lets go of
        // the old cursor.
        if(progressHeader != null)
            progressHeader.setVisibility(View.VISIBLE);

        if(recyclerView != null)
            recyclerView.setVisibility(View.GONE);

        adapter.changeCursor(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle b = getArguments();
        if(b != null) {
            // "SWMEntry" is used when the argument is absent or when there are no arguments at
            // all.
            tableName = b.getString("tablename", "SWMEntry");
        }
        else {
            tableName = "SWMEntry";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for the adapter and for the intents that the click listener builds.
        activity = super.getActivity();

        // Inflate the layout
        rootView = inflater.inflate(R.layout.viewentriesfrag, container, false);
        recyclerView  = rootView.findViewById(R.id.listingListViewHolder);

        // Start the loader with an empty filter
        Bundle bundle = new Bundle();
        bundle.putString(filterTextKey, "");
        // initLoader reuses a loader with id 2 that still exists; in that case the bundle is
        // ignored and onCreateLoader is not called again.
        LoaderManager.getInstance(this).initLoader(2, bundle, this);

        LinearLayoutManager llm = new LinearLayoutManager(activity);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), llm.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
    // listener for when someone clicks a table row
    private class BottleIntentListener implements CellarAdapter.EntryClickListener {
        @Override
        public void onEntryClick(Bundle bundle) {
            // Opens ViewBottle with the bundle the adapter supplies for the clicked row, so the
            // result comes back to this fragment under bottleRequestCode.
            Intent intent = new Intent(activity, ViewBottle.class);
            intent.putExtras(bundle);

            startActivityForResult(intent, bottleRequestCode);
        }
    }
}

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
import androidx.recyclerview.widget.d_2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pridalix.swm.R;
import com.pridalix.swm.SWMEntryDataSource;
import com.pridalix.swm.ViewBottle;
import com.pridalix.swm.ViewEntries;

import java.util.Locale;

public class EntriesFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    static int bottleRequestCode = 3;
    static String filterTextKey = "FILTER_TEXT";

    private CursorRecyclerAdapter adapter;
    private FragmentActivity activity;
    View rootView;
    private String tableName = "";

    RecyclerView recyclerView = null;
    LinearLayout progressHeader = null;
    @Override
    public void I0() {
        super.I0();
    }

    @Override
    public void N0() {
        super.N0();

        // Apply the current filter text of the search view
        SearchView sv = p().findViewById(R.id.searchFilter);

        String st = sv.getQuery().toString();
        if(!st.equals("")) {
            applyFilter(st);
        }
    }

    // callback when the data is loaded from the database
    public void d(Loader<Cursor> loader, Cursor data) {
        if(adapter != null) {
            try {
                int pos = adapter.getCursor().getPosition();
                adapter.changeCursor(data);
                data.moveToPosition(pos);
            } catch (Exception ex1) {
                FirebaseCrashlytics.getInstance().recordException(ex1);
            }
        }
        else {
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
        switch (tableName) {
            case "SWMEntry" :
                ViewEntries.tabLayout.w(0).r(V(R.string.cellar_tab).toUpperCase(locale) + "(" +adapter.getItemCount() +")");
                break;
            case "WineEntry" :
                ViewEntries.tabLayout.w(1).r(V(R.string.allwines_tab).toUpperCase(locale) + "(" +adapter.getItemCount() +")");
                break;
            case "WishEntry" :
                ViewEntries.tabLayout.w(2).r(V(R.string.wish_tab).toUpperCase(locale) + "(" +adapter.getItemCount() +")");
                break;
            case "Consumed" :
                ViewEntries.tabLayout.w(3).r(V(R.string.consumed_tab).toUpperCase(locale) + "(" +adapter.getItemCount() +")");
                break;
        }
    }

    // restarts the loader with the given filter text
    public void applyFilter(CharSequence cs) {
        Bundle bundle = new Bundle();
        bundle.putString(filterTextKey, cs.toString());

        try {
            LoaderManager.getInstance(this).e(2, bundle, this);
        } catch (Exception ex1) {
            FirebaseCrashlytics.getInstance().recordException(ex1);
        }
    }

    // load the data table from the database
    public Loader<Cursor> e(int i, Bundle bundle) {
        String filterText = bundle.getString(filterTextKey);

        if(progressHeader == null) {
            progressHeader = (LinearLayout) rootView.findViewById(R.id.linlaHeaderProgress);
        }
        progressHeader.setVisibility(View.VISIBLE);
        if(recyclerView != null)
            recyclerView.setVisibility(View.GONE);

        String[] columns = { String.valueOf(0) };
        return new CursorLoader(this.p(), SWMEntryDataSource.uriForTable(tableName), columns, filterText, null, null);
    }

    // this is called when the data is being reset
    public void h(Loader<Cursor> loader) {
        if(progressHeader != null)
            progressHeader.setVisibility(View.VISIBLE);

        if(recyclerView != null)
            recyclerView.setVisibility(View.GONE);

        adapter.changeCursor(null);
    }

    @Override
    public void s0(Bundle savedInstanceState) {
        super.s0(savedInstanceState);

        Bundle b = u();
        if(b != null) {
            tableName = b.getString("tablename", "SWMEntry");
        }
        else {
            tableName = "SWMEntry";
        }
    }

    @Override
    public View w0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = super.p();

        // Inflate the layout
        rootView = (View) inflater.inflate(R.layout.viewentriesfrag, container, false);
        recyclerView  = (RecyclerView) rootView.findViewById(R.id.listingListViewHolder);

        // Start the loader with an empty filter
        Bundle bundle = new Bundle();
        bundle.putString(filterTextKey, "");
        LoaderManager.getInstance(this).c(2, bundle, this);

        LinearLayoutManager llm = new LinearLayoutManager(activity);
        d_2 dividerItemDecoration = new d_2(recyclerView.getContext(), llm.l2());
        recyclerView.k(dividerItemDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        return rootView;
    }

    @Override
    public void x0() {
        super.x0();
    }

    @Override
    public void n0(int requestCode, int resultCode, Intent data) {
    }
    // listener for when someone clicks a table row
    private class BottleIntentListener implements CellarAdapter.EntryClickListener {
        @Override
        public void onEntryClick(Bundle bundle) {
            Intent intent = new Intent(activity, ViewBottle.class);
            intent.putExtras(bundle);

            startActivityForResult(intent, bottleRequestCode);
        }
    }
}

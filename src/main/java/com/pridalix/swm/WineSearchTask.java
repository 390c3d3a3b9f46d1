/*
 * Runs a wine search in the background and turns its hits into new or updated bottle records.
 * doInBackground reads the search page's JSON-LD list of hits and collects the ids already stored
 * through the content resolver. For each hit it loads that wine's page state and builds one
 * WineRecord per listed vintage, inserting unknown ids and updating known ones through EntryUtils.
 * Its integer result is a status code that onPostExecute turns into a snackbar message; when
 * refreshOnFinish is set, the activity's search filter is applied again afterwards.
 */
package com.pridalix.swm;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import app.cellar.AsyncImageTask;
import app.cellar.WineRecord;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WineSearchTask extends AsyncImageTask<Object, Integer> {
    private final WeakReference<AppCompatActivity> activityRef;
    private boolean refreshOnFinish = false;
    /**
     * Holds the number of search hits; it stays 0 when the query is empty or the search page
     * yields no list.
     */
    int matchCount = 0;

    WineSearchTask(AppCompatActivity context, boolean refreshOnFinish) {
        this.refreshOnFinish = refreshOnFinish;
        activityRef = new WeakReference<>(context);
    }

    /**
     * Returns null only for an empty URL. After an I/O failure, or for data that is no image, it
     * returns whatever bytes were written, usually an empty array.
     */
    private byte[] downloadImage(String urlString) {
        if(urlString.equals("")) return null;
        URL url;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // MalformedURLException is an IOException, so a bad URL is recorded by the catch below
            // and gives an empty array.
            url = new URL(urlString);
            try (InputStream inputStream = (InputStream) FirebasePerfUrlConnection.getContent(url)) {
                Bitmap myBitmap = BitmapFactory.decodeStream(inputStream);
                // PNG is lossless, so the quality value of 100 has no effect. Data that is no
                // image writes nothing.
                if (myBitmap != null)
                    myBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            }
        } catch (IOException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return baos.toByteArray();
    }

    /**
     * The URL already ends in "?", so the query parameter is appended directly, as "q=...".
     */
    public static String SEARCH_URL = "https://www.vivino.com/search/wines?";
    public static String KEY_NAME = "name";
    public static String KEY_YEAR = "year";
    public static String KEY_ID = "id";
    /**
     * Key of each JSON-LD hit whose value is used as the URL of that wine's page.
     */
    public static String KEY_AT_ID = "@id";

    @Override
    public void onPreExecute() {
        EntryUtils.showSnackbar(activityRef.get().findViewById(R.id.coordinatorLayoutMain),
                "Searching for matches....");
    }

    /**
     * Returns 0 for an empty query or a missing search page, -3 when there are no hits, and -1
     * when the stored wines cannot be read. A nonzero insertBottle result ends the loop and is
     * returned as is. Returns 1 once every hit has been processed.
     */
    @Override
    public Integer doInBackground(Object... params) {
        String query = (String) params[0];
        if (query == null || query.equals("")) return 0;

        // Uri.encode percent-encodes the query, so "Pinot Noir" becomes "q=Pinot%20Noir".
        String search = SEARCH_URL + "q=" + Uri.encode(query);

        WinePageFetcher fetcher = new WinePageFetcher();
        org.json.JSONArray results = fetcher.fetchJsonLd(search);
        if(results == null)
            return 0;

        matchCount = results.length();
        if(matchCount < 1)
            return -3;

        EntryUtils.showSnackbar(activityRef.get().findViewById(R.id.coordinatorLayoutMain),
                "Processing matches");

        ArrayList<String> currentVivinoIds = new ArrayList<>();

        // The ids are read once, before any insert, and are not updated while hits are processed.
        Cursor cursor = activityRef.get().getContentResolver().query(SWMEntryDataSource.wineEntryUri,
                new String[]{String.valueOf(4)},
                null,
                null,
                null);
        if (cursor == null) return -1;

        // On an empty cursor isAfterLast is already true, so the list stays empty and every
        // vintage is treated as new.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            currentVivinoIds.add(cursor.getString(cursor.getColumnIndex("_id")));
            cursor.moveToNext();
        }
        cursor.close();

        for (int i = 0; i < results.length(); i++) {
            try {
                JSONArray vintagesArray = null;

                // A JSONException thrown anywhere for hit i is caught below, which skips that
                // hit's remaining vintages and moves on to hit i+1.
                JSONObject pageState = fetcher.fetchPreloadedState(results.getJSONObject(i).getString(KEY_AT_ID));

                if(pageState != null) {
                    JSONObject vintage = pageState.getJSONObject("vintage");
                    vintagesArray = vintage.getJSONObject("wine").getJSONArray("vintages");

                    for (int j = 0; j < vintagesArray.length(); j++) {
                        WineRecord bottle = new WineRecord();
                        JSONObject jsonMatch = vintagesArray.getJSONObject(j);
                        bottle.id = jsonMatch.getString(KEY_ID);
                        bottle.vintage = jsonMatch.getString(KEY_YEAR);
                        bottle.wineName = jsonMatch.getString(KEY_NAME);
                        // The image, winery and type come from the page's single vintage object,
                        // not from the per-vintage entry, so every bottle built from one page
                        // shares them.
                        bottle.picture = downloadImage("https://" + vintage.getJSONObject("image").getJSONObject("variations").getString("bottle_large"));
                        bottle.winery = vintage.getJSONObject("wine").getJSONObject("winery").getString("name");
                        // A missing has_valid_ratings key throws and skips the hit, while a
                        // missing statistics or average only sets the rating to 0.
                        if (jsonMatch.getBoolean("has_valid_ratings")) {
                            try {
                                bottle.snRating = (float) jsonMatch.getJSONObject("statistics").getDouble("ratings_average");
                            } catch (Exception e) {
                                bottle.snRating = 0;
                            }
                        } else {
                            bottle.snRating = 0;
                        }
                        bottle.value = "0.00";
                        // The price falls back to "0.00" when no recommended vintage has the same
                        // year; if several match, the last one wins, so years 2018 and 2018 with
                        // amounts 20 and 25 give "25".
                        for (int k = 0; k < pageState.getJSONArray("recommended_vintages").length(); k++) {
                            JSONObject recommendedVintage = pageState.getJSONArray("recommended_vintages").getJSONObject(k);
                            if (recommendedVintage.getJSONObject("vintage").getString("year").equals(bottle.vintage)) {
                                bottle.value = recommendedVintage.getJSONObject("price").getString("amount");
                            }
                        }
                        // Only type_id "1" maps to Red; any other value, including "2", becomes
                        // White.
                        bottle.type = vintage.getJSONObject("wine").getString("type_id");
                        if (bottle.type.equals("1")) {
                            bottle.type = "Red";
                        } else {
                            bottle.type = "White";
                        }
                        bottle.dateAdded = 0;
                        bottle.dateConsumed = 0;
                        bottle.consumed = false;
                        // For vintage "2018", winery "Estate" and name "Reserve", this gives "2018
                        // Estate Reserve".
                        bottle.displayName = bottle.vintage + " " + bottle.winery + " " + bottle.wineName;
                        bottle.tastingNotes = "";
                        bottle.location = "";
                        bottle.userRating = 0;

                        // The id decides the action: ids already in the store are updated in
                        // place, and any other id goes to insertBottle.
                        if (!currentVivinoIds.contains(bottle.id)) {
                            long bottleId = EntryUtils.insertBottle(bottle, activityRef.get(), true);
                            if(bottleId != 0){
                                return (int) bottleId;
                            }
                        }else{
                            EntryUtils.updateBottle(bottle, activityRef.get());
                        }
                    }
                }
            } catch (JSONException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        // Reached even when every hit failed to parse, because each failure is only recorded.
        return 1;
    }

    @Override
    public void onPostExecute(Integer result) {
        // Positive values, including an insertBottle result returned early, fall to the default
        // message; 0 also covers an empty query, not just a failed connection.
        switch (result) {
            case -3:
                EntryUtils.showSnackbar(activityRef.get().findViewById(R.id.coordinatorLayoutMain),
                        "No matches found");
                break;
            case -2:
                EntryUtils.showSnackbar(activityRef.get().findViewById(R.id.coordinatorLayoutMain),
                        "Cannot add more than 25 bottles in this version");
                break;
            case -1:
                EntryUtils.showSnackbar(activityRef.get().findViewById(R.id.coordinatorLayoutMain),
                        "Database insert error occurred!");
                break;
            case 0:
                EntryUtils.showSnackbar(activityRef.get().findViewById(R.id.coordinatorLayoutMain),
                        "Data connection error!");
                break;
            default:
                EntryUtils.showSnackbar(activityRef.get().findViewById(R.id.coordinatorLayoutMain),
                        "Searching has completed");
        }
        // Requires the activity to be a ViewEntries whenever refreshOnFinish is true, since it is
        // cast without a check.
        if (refreshOnFinish) {
            ((ViewEntries) activityRef.get()).applySearchFilter();
        }
    }
}

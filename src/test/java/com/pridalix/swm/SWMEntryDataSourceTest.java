/*
 * Exercises the content provider behind SWMEntryDataSource's four list URIs through a
 * ContentResolver, on a fixture of four wines, four bottles and two wishes seeded before each
 * test. Each query passes a numeric lookup code as the projection's only element and the search
 * text or id as the selection: code 0 is the list, and other codes answer single lookups. The
 * provider's filter and sort settings are static fields read by every query, so tests set them
 * directly and resetFilters restores them after each test. Other tests cover change notifications,
 * counts, record reads through EntryUtils and the CellarDbHelper schema upgrade.
 */
package com.pridalix.swm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.cellar.CellarDbHelper;
import app.cellar.WineRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SWMEntryDataSourceTest {
    /**
     * The four list URIs: all bottles, wines, wish entries and consumed bottles, as the ids each
     * one returns below show.
     */
    private static final Uri SWM = SWMEntryDataSource.swmEntryUri, WINE = SWMEntryDataSource.wineEntryUri,
            WISH = SWMEntryDataSource.wishEntryUri, CONSUMED = SWMEntryDataSource.consumedEntryUri;
    private ContentResolver resolver;

    @Before
    public void setUp() throws Exception {
        // freshAppState comes first so the seeded rows land in an empty store; every insert helper
        // asserts 0, which means success.
        TestSupport.freshAppState();
        resolver = TestSupport.context().getContentResolver();
        // Fixture: W1 is red with rating 4, W2 is white and the only wine stored with ua true, W3
        // is white and W4 is rose, with values 20, 30, 10 and 40. B1 and B3 are in the cellar, B2
        // and B4 were consumed at times 2000 and 1000, and B1 and B4 both belong to W1. Bottle
        // prices are 12, 18, 15 and 16.
        wine("W1", "2015", "Estate", "Oak Reserve", "Red", 4, false, "20.00");
        wine("W2", "2016", "Estate", "Blanc", "White", 2, true, "30.00");
        wine("W3", "2017", "Hill", "Oak Blanc", "White", 0, false, "10.00");
        wine("W4", "2018", "Vale", "Rose", "Rose", 0, false, "40.00");
        bottle("B1", "W1", "Rack A", "Corner shop", "In Cellar", "12", 0);
        bottle("B2", "W2", "Fridge", "Market", "Consumed", "18", 2000);
        bottle("B3", "W3", "Cave", "Corner shop", "In Cellar", "15", 0);
        bottle("B4", "W1", "Cellar", "Market", "Consumed", "16", 1000);
        // X1 wishes for W3 at "Wine Fair" and X2 for W4 at "Oak Store"; these places take part in
        // the wish search below.
        wish("X1", "W3", "Wine Fair", "25");
        wish("X2", "W4", "Oak Store", "15");
    }

    @After
    public void resetFilters() {
        // The filter fields are static, so a value left set here would leak into the next test.
        // The clause is rebuilt last so it picks up the reset type, rating, winery and vintage.
        SWMEntryDataSource.hideConsumed = false;
        SWMEntryDataSource.onlyUserAdded = false;
        SWMEntryDataSource.sortColumn = "";
        SWMEntryDataSource.sortDescending = true;
        SWMEntryDataSource.typeFilter = SWMEntryDataSource.ratingFilter = "All";
        SWMEntryDataSource.wineryFilter = SWMEntryDataSource.vintageFilter = "All";
        SWMEntryDataSource.rebuildFilterClause();
    }

    private static WineRecord wine(String id, String vintage, String winery, String name, String type, float rating, boolean ua, String value) {
        WineRecord w = new WineRecord();
        w.id = id;
        w.vintage = vintage;
        w.winery = winery;
        w.wineName = name;
        w.type = type;
        w.userRating = rating;
        // Every wine gets the same snRating and a three-byte picture; readEntry and the code 3
        // lookup check both.
        w.snRating = 3.5f;
        w.ua = ua;
        w.value = value;
        w.picture = new byte[]{1, 2, 3};
        // insertBottle answers 0 on success and -1 for an id already stored, as the notify test
        // shows.
        assertEquals(0, EntryUtils.insertBottle(w, TestSupport.context(), false));
        return w;
    }

    private static WineRecord bottle(String id, String wineId, String location, String bought, String status, String price, long consumed) {
        WineRecord b = new WineRecord();
        b.id = id;
        b.wineId = wineId;
        b.location = location;
        b.purchaseLocation = bought;
        b.status = status;
        b.price = price;
        b.size = "750ml";
        // All bottles share cellarDate 500, so only consumeDate tells them apart by time.
        b.cellarDate = 500;
        b.consumeDate = consumed;
        assertEquals(0, EntryUtils.insertEntry(b, TestSupport.context()));
        return b;
    }

    private static WineRecord wish(String id, String wineId, String at, String price) {
        WineRecord w = new WineRecord();
        w.id = id;
        w.wineId = wineId;
        w.wishedAt = at;
        w.wishedWith = "Fish";
        w.wishedSize = "750ml";
        w.possPrice = price;
        assertEquals(0, EntryUtils.insertWish(w, TestSupport.context()));
        return w;
    }

    private Cursor query(Uri uri, int code, String arg) {
        // A null cursor back from here means the provider had no answer for that code and
        // argument.
        return resolver.query(uri, new String[]{String.valueOf(code)}, arg, null, null);
    }

    /** Values of a column, in cursor order; the cursor is closed. */
    private static List<String> column(Cursor c, String name) {
        List<String> values = new ArrayList<>();
        // Starting from position -1 lets the loop read every row even if the cursor was moved
        // before. A null cursor would throw here, so callers pass only queries that are expected
        // to answer.
        for (c.moveToPosition(-1); c.moveToNext(); )
            values.add(c.getString(c.getColumnIndexOrThrow(name)));
        c.close();
        return values;
    }

    /** The _id values the list (code 0) shows for a search, sorted unless the provider's order is wanted. */
    private List<String> list(Uri uri, String search, boolean keepOrder) {
        List<String> ids = column(query(uri, 0, search), "_id");
        // Sorting by id makes the comparisons independent of the provider's order; keepOrder is
        // used where the sort settings are under test.
        if (!keepOrder)
            ids.sort(null);
        return ids;
    }

    private List<String> list(Uri uri, String search) {
        return list(uri, search, false);
    }

    private static List<String> ids(String... ids) {
        return Arrays.asList(ids);
    }

    @Test
    public void searchNeedsEveryWordInFullTextAndOrsInLocationsAndWishPlaces() {
        // An empty search lists all four bottles. "estate OAK" needs both words, ignores case, and
        // finds both in W1's text, giving its bottles B1 and B4. Doubled and leading spaces change
        // nothing.
        assertEquals(ids("B1", "B2", "B3", "B4"), list(SWM, ""));
        assertEquals(ids("B1", "B4"), list(SWM, "estate OAK"));
        assertEquals(ids("B1", "B4"), list(SWM, " estate  OAK"));
        // "rack" hits only B1's location "Rack A" and "market" the purchase place of B2 and B4, so
        // locations match as well as the wine text.
        assertEquals(ids("B1"), list(SWM, "rack"));
        assertEquals(ids("B2", "B4"), list(SWM, "market"));
        // The consumed list searches the same fields but holds only B2 and B4, so B1's "rack"
        // finds nothing there.
        assertEquals(ids("B2"), list(CONSUMED, "fridge"));
        assertEquals(ids(), list(CONSUMED, "rack"));
        assertEquals(ids("W1", "W3"), list(WINE, "oak"));
        // The percent sign is matched as itself, not as a wildcard: no wine text contains "o%k".
        assertEquals(ids(), list(WINE, "o%k"));
        assertEquals(ids("W1"), list(WINE, "estate oak"));
        // The wine list is not searched by bottle location.
        assertEquals(ids(), list(WINE, "rack"));
        // A quote in the search gives an empty list rather than a failing query.
        assertEquals(ids(), list(WINE, "o'neil"));
        // X1 matches "oak" through W3's "Oak Blanc" and X2 through its place "Oak Store". "blanc
        // fair" finds X1 with one word from its wine's text and one from its place, so each word
        // may match either field.
        assertEquals(ids("X1", "X2"), list(WISH, "oak"));
        assertEquals(ids("X1"), list(WISH, "blanc fair"));
    }

    @Test
    public void filtersConsumedViewAndSortApplyToEachList() {
        // hideConsumed drops B2 and B4 from the full bottle list and from its search, yet the
        // consumed list still shows them. This flag takes effect without a call to
        // rebuildFilterClause.
        assertEquals(ids("B2", "B4"), list(CONSUMED, ""));
        SWMEntryDataSource.hideConsumed = true;
        assertEquals(ids("B1", "B3"), list(SWM, ""));
        assertEquals(ids(), list(SWM, "market"));
        assertEquals(ids("B2", "B4"), list(CONSUMED, ""));
        SWMEntryDataSource.hideConsumed = false;

        // Type White keeps W2 and W3 and, through them, bottles B2 and B3 and wish X1.
        SWMEntryDataSource.typeFilter = "White";
        SWMEntryDataSource.rebuildFilterClause();
        assertEquals(ids("W2", "W3"), list(WINE, ""));
        assertEquals(ids("B2", "B3"), list(SWM, ""));
        assertEquals(ids("X1"), list(WISH, ""));
        // A location or wish-place word must not let other types past the filter.
        assertEquals(ids(), list(SWM, "rack"));
        assertEquals(ids(), list(WISH, "oak store"));
        SWMEntryDataSource.typeFilter = "All";
        // "4+" leaves W1, the only wine rated 4.
        SWMEntryDataSource.ratingFilter = "4+";
        SWMEntryDataSource.rebuildFilterClause();
        assertEquals(ids("W1"), list(WINE, ""));
        // Rating "3", winery Estate and vintage 2016 together leave W2, the only Estate wine of
        // 2016.
        SWMEntryDataSource.ratingFilter = "3";
        SWMEntryDataSource.wineryFilter = "Estate";
        SWMEntryDataSource.vintageFilter = "2016";
        SWMEntryDataSource.rebuildFilterClause();
        assertEquals(ids("W2"), list(WINE, ""));
        resetFilters();

        // onlyUserAdded keeps W2 and combines with search, so "oak" finds nothing because W2's
        // name lacks it.
        SWMEntryDataSource.onlyUserAdded = true;
        assertEquals(ids("W2"), list(WINE, ""));
        assertEquals(ids(), list(WINE, "oak"));
        SWMEntryDataSource.onlyUserAdded = false;

        // Price sorts wines by value (40, 30, 20, 10), wishes by possPrice (25, then 15) and
        // bottles by price (18, 16, 15, 12), descending by default. keepOrder is passed so the
        // provider's order is what gets compared.
        SWMEntryDataSource.sortColumn = "Price";
        assertEquals(ids("W4", "W2", "W1", "W3"), list(WINE, "", true));
        assertEquals(ids("X1", "X2"), list(WISH, "", true));
        assertEquals(ids("B2", "B4", "B3", "B1"), list(SWM, "", true));
        assertEquals(ids("B2", "B4"), list(CONSUMED, "", true));
        // Ascending reverses each order: B1 at 12 comes first and B2 at 18 last, and B4 at 16
        // comes before B2 in the consumed list.
        SWMEntryDataSource.sortDescending = false;
        assertEquals(ids("B1", "B3", "B4", "B2"), list(SWM, "", true));
        assertEquals(ids("B4", "B2"), list(CONSUMED, "", true));
        // With CellarDate the wish order follows UpdatedOn: X2, stamped 1, comes before X1,
        // stamped 9, while sorting is still ascending. W3, stamped 1, leads the wines.
        SWMEntryDataSource.sortColumn = "CellarDate";
        stamp(WISH, "X1", 9);
        stamp(WISH, "X2", 1);
        stamp(WINE, "W3", 1);
        assertEquals(ids("X2", "X1"), list(WISH, "", true));
        assertEquals("W3", list(WINE, "", true).get(0));
    }

    private void stamp(Uri uri, String id, long updatedOn) {
        ContentValues values = new ContentValues();
        values.put("UpdatedOn", updatedOn);
        // The selection carries the row's id, and exactly one row must change.
        assertEquals(1, resolver.update(uri, values, id, null));
    }

    /**
     * Counts notifications for one cursor. With no Handler, onChange runs on the thread that sends
     * the change, so the counts are current right after each write.
     */
    private static class Counter extends ContentObserver {
        int changes;

        Counter(Cursor c) {
            super(null);
            c.registerContentObserver(this);
        }

        @Override
        public void onChange(boolean selfChange) {
            changes++;
        }
    }

    @Test
    public void insertUpdateDeleteNotifyTheListsAndCount() {
        // There is one cursor per list, each watched by its own Counter, so the asserts show which
        // lists each write reaches.
        Cursor cellar = query(SWM, 0, ""), consumed = query(CONSUMED, 0, ""), wines = query(WINE, 0, ""),
                wishes = query(WISH, 0, "");
        Counter cellarSeen = new Counter(cellar), consumedSeen = new Counter(consumed),
                winesSeen = new Counter(wines), wishesSeen = new Counter(wishes);
        // B1 and B3 are owned, and B2 and B4 are consumed.
        assertEquals(2, SWMEntryDataSource.countOwned());
        assertEquals(2, SWMEntryDataSource.countConsumed());

        // bottle() inserts B9 and asserts 0, so the outer insert of the same id must answer -1,
        // and inserting W1 again also answers -1. Only the successful B9 insert notifies, and only
        // the cellar list.
        assertEquals(-1, EntryUtils.insertEntry(bottle("B9", "W4", "Rack C", "Shop", "In Cellar", "5", 0), TestSupport.context()));
        WineRecord again = new WineRecord();
        again.id = "W1";
        assertEquals(-1, EntryUtils.insertBottle(again, TestSupport.context(), false));
        assertEquals(Arrays.asList(1, 0, 0, 0), Arrays.asList(cellarSeen.changes, consumedSeen.changes, winesSeen.changes, wishesSeen.changes));

        // Marking B1 consumed notifies all four lists once. Owned stays at 2 because B9 takes B1's
        // place, while consumed rises to 3.
        WineRecord b1 = EntryUtils.queryEntry("B1", "SWMEntry", TestSupport.context());
        b1.status = "Consumed";
        b1.consumeDate = 3000;
        assertEquals(1, EntryUtils.updateEntry(b1, TestSupport.context()));
        assertEquals(Arrays.asList(2, 1, 1, 1), Arrays.asList(cellarSeen.changes, consumedSeen.changes, winesSeen.changes, wishesSeen.changes));
        assertEquals(2, SWMEntryDataSource.countOwned());
        assertEquals(3, SWMEntryDataSource.countConsumed());
        assertEquals(ids("B1", "B2", "B4"), list(CONSUMED, ""));

        // Deleting a bottle by id notifies only the cellar list, while deleting wine W3 notifies
        // all four.
        assertEquals(1, resolver.delete(SWM, "B9", null));
        assertEquals(Arrays.asList(3, 1, 1, 1), Arrays.asList(cellarSeen.changes, consumedSeen.changes, winesSeen.changes, wishesSeen.changes));
        assertEquals(1, resolver.delete(WINE, "W3", null));
        assertEquals(Arrays.asList(4, 2, 2, 2), Arrays.asList(cellarSeen.changes, consumedSeen.changes, winesSeen.changes, wishesSeen.changes));
        // Code 10 lists a table's rows with no search; W3's bottle B3 and wish X1 went with it.
        assertEquals(ids("B1", "B2", "B4"), column(query(SWM, 10, null), "_id"));
        assertEquals(ids("X2"), column(query(WISH, 10, null), "_id"));
        assertEquals(ids("W1", "W2", "W4"), column(query(WINE, 10, null), "_id"));

        // getDatabaseSizeMb is the SWMDB.db file length divided by 1048576 bytes.
        File file = TestSupport.context().getDatabasePath("SWMDB.db");
        assertTrue(file.length() > 0);
        assertEquals(file.length() / 1048576f, SWMEntryDataSource.getDatabaseSizeMb(), 1e-6);
    }

    @Test
    public void lookupCodesAnswerAsDocumented() {
        // Code 1 returns the row with the given id, and null for an empty id.
        assertEquals(ids("B2"), column(query(CONSUMED, 1, "B2"), "_id"));
        assertNull(query(SWM, 1, ""));
        // Code 2 returns a wine's bottles. W4 has no bottles, so it answers with W4's wish X2, and
        // an unknown wine gives null.
        assertEquals(ids("B1", "B4"), column(query(SWM, 2, "W1"), "_id"));
        assertEquals(ids("X2"), column(query(SWM, 2, "W4"), "_id"));
        assertNull(query(SWM, 2, "none"));
        // Code 3 puts the wine's picture blob in column 0.
        Cursor picture = query(WINE, 3, "W1");
        assertTrue(picture.moveToFirst());
        assertArrayEquals(new byte[]{1, 2, 3}, picture.getBlob(0));
        picture.close();
        // Code 4 leaves out W2, the one wine stored with ua true.
        assertEquals(ids("W1", "W3", "W4"), column(query(WINE, 4, null), "_id"));
        // Codes 5 to 8 return distinct, sorted locations, wineries, wine names and purchase
        // places, narrowed by the argument. Market and Corner shop each appear once although two
        // bottles use each, and a null argument to code 5 gives null.
        assertEquals(ids("Cave", "Cellar", "Fridge", "Rack A"), column(query(SWM, 5, ""), "Location"));
        assertEquals(ids("Rack A"), column(query(SWM, 5, "rack"), "Location"));
        assertNull(query(SWM, 5, null));
        assertEquals(ids("Estate", "Hill", "Vale"), column(query(SWM, 6, ""), "Winery"));
        assertEquals(ids("Oak Blanc", "Oak Reserve"), column(query(SWM, 7, "oak"), "WineName"));
        assertEquals(ids("Corner shop", "Market"), column(query(SWM, 8, ""), "PurchaseLocation"));
        // An unknown code or an empty projection entry gives null.
        assertNull(query(SWM, 99, ""));
        assertNull(resolver.query(SWM, new String[]{""}, null, null, null));

        // W5 has no bottle or wish. Code 9 on the base URI answers null, and afterwards the wine
        // list no longer holds W5.
        wine("W5", "2019", "Lone", "Orphan", "Red", 0, true, "1.00");
        assertNull(query(SWMEntryDataSource.baseUri, 9, null));
        assertEquals(ids("W1", "W2", "W3", "W4"), column(query(WINE, 10, null), "_id"));

        // After codes 13 and 12 the bottle table still has its four rows. Code 11 answers null and
        // leaves the bottle, wine and wish tables empty.
        query(SWMEntryDataSource.baseUri, 13, null);
        query(SWMEntryDataSource.baseUri, 12, null);
        assertEquals(4, column(query(SWM, 10, null), "_id").size());
        assertNull(query(SWMEntryDataSource.baseUri, 11, null));
        for (Uri uri : new Uri[]{SWM, WINE, WISH})
            assertEquals(0, query(uri, 10, null).getCount());
    }

    @Test
    public void readEntryGivesEachTablesFields() {
        // fullText is the vintage, winery and name joined by spaces; the wine row also keeps
        // snRating, ua and the picture.
        WineRecord wine = EntryUtils.queryEntry("W2", "WineEntry", TestSupport.context());
        assertEquals("W2", wine.wineId);
        assertEquals("2016 Estate Blanc", wine.fullText);
        assertEquals("30.00", wine.value);
        assertEquals(3.5f, wine.snRating, 0);
        assertTrue(wine.ua);
        assertFalse(EntryUtils.queryEntry("W1", "WineEntry", TestSupport.context()).ua);
        assertArrayEquals(new byte[]{1, 2, 3}, wine.picture);

        // A bottle read carries its wine's winery as well as its own fields, and an unknown id
        // reads as null.
        WineRecord bottle = EntryUtils.queryEntry("B2", "SWMEntry", TestSupport.context());
        assertEquals("W2", bottle.wineId);
        assertEquals("Estate", bottle.winery);
        assertEquals("Fridge", bottle.location);
        assertEquals("Market", bottle.purchaseLocation);
        assertEquals("Consumed", bottle.status);
        assertEquals("18", bottle.price);
        assertEquals(500, bottle.cellarDate);
        assertEquals(2000, bottle.consumeDate);
        assertNull(EntryUtils.queryEntry("none", "SWMEntry", TestSupport.context()));

        // A wish read carries its wine's type. updateWish stores the trimmed place and the new
        // price but keeps wineId W3, and inserting the same id again answers -1.
        WineRecord x1 = EntryUtils.queryEntry("X1", "WishEntry", TestSupport.context());
        assertEquals("W3", x1.wineId);
        assertEquals("Wine Fair", x1.wishedAt);
        assertEquals("25", x1.possPrice);
        assertEquals("White", x1.type);
        x1.wishedAt = " Shop ";
        x1.possPrice = "27";
        x1.wineId = "W4";
        assertEquals(1, EntryUtils.updateWish(x1, TestSupport.context()));
        x1 = EntryUtils.queryEntry("X1", "WishEntry", TestSupport.context());
        assertEquals("Shop", x1.wishedAt);
        assertEquals("27", x1.possPrice);
        assertEquals("W3", x1.wineId);
        assertEquals(-1, EntryUtils.insertWish(x1, TestSupport.context()));
    }

    @Test
    public void helperCreatesVersionTwoAndUpgradesVersionOne() {
        // Builds a version 1 file by hand, with a bottle table that lacks ConsumeDate and holds
        // one row.
        File old = TestSupport.context().getDatabasePath("old.db");
        old.getParentFile().mkdirs();
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(old, null);
        v1.execSQL("create table SWMEntry(_id text primary key, WineID text, Status text)");
        v1.execSQL("insert into SWMEntry values(?, ?, ?)", new Object[]{"B1", "W1", "In Cellar"});
        v1.setVersion(1);
        v1.close();
        // The helper must bring both a new file and the old one to version 2 with a ConsumeDate
        // column.
        for (String name : new String[]{"fresh.db", old.getPath()}) {
            SQLiteDatabase db = new CellarDbHelper(TestSupport.context(), name).getWritableDatabase();
            assertEquals(2, db.getVersion());
            assertTrue(column(db.rawQuery("PRAGMA table_info(SWMEntry)", null), "name").contains("ConsumeDate"));
            db.close();
        }
        // The upgrade keeps the existing B1 row.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(old.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(ids("B1"), column(db.rawQuery("select _id from SWMEntry", null), "_id"));
        db.close();
        // A new database also gets PossPrice in WishEntry and FullText in WineEntry.
        SQLiteDatabase fresh = new CellarDbHelper(TestSupport.context(), "fresh.db").getReadableDatabase();
        assertTrue(column(fresh.rawQuery("PRAGMA table_info(WishEntry)", null), "name").contains("PossPrice"));
        assertTrue(column(fresh.rawQuery("PRAGMA table_info(WineEntry)", null), "name").contains("FullText"));
        fresh.close();
    }
}

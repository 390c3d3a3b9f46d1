/*
 * Serves a wine cellar's SQLite database to the rest of the app as an Android content provider,
 * with one content URI for each of the SWMEntry, WineEntry and WishEntry tables and a Consumed URI
 * that reads SWMEntry rows whose Status is Consumed. query reads projection[0] as an operation
 * code and selectionArg as that operation's argument, then passes them to private helpers that
 * build raw SQL, mostly joins of wineentry with swmentry or wishentry. The database, its helper,
 * the context and the list filters are static, so every instance and caller shares them. Callers
 * set the filter fields and call rebuildFilterClause, which turns them into the whereClause that
 * buildSelectQuery and searchEntries add to each list query. The database is opened on the first
 * query, and insert, update and delete notify the matching URIs so that observing cursors reload.
 */
package com.pridalix.swm;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import app.cellar.CellarDbHelper;
import app.cellar.StartupHelper;
import app.cellar.WineRecord;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;

public class SWMEntryDataSource extends ContentProvider
{
    /**
     * Each table URI is this base plus a table segment; tableForUri and uriForTable compare
     * against these exact values.
     */
    public static final Uri baseUri = Uri.parse("content://com.pridalix.swm.contentprovider/tables");
    public static final Uri swmEntryUri = Uri.parse(baseUri + "/SWMEntry");
    public static final Uri wineEntryUri = Uri.parse(baseUri + "/WineEntry");
    public static final Uri wishEntryUri = Uri.parse(baseUri + "/WishEntry");
    /**
     * Has no table of its own: queries on it read SWMEntry and add a Status = 'Consumed'
     * condition.
     */
    public static final Uri consumedEntryUri = Uri.parse(baseUri + "/CONSUMEDSWMEntry");

    // Context used to get resources
    static Context context = null;

    /**
     * Static, so every provider instance and the static count methods share one connection; it
     * stays null until openDatabase succeeds, and the count methods then return 0.
     */
    private static SQLiteDatabase database;
    private static CellarDbHelper dbHelper;

    /**
     * List options set from outside; a filter takes effect only after rebuildFilterClause is
     * called again, and the value "All" turns that filter off.
     */
    public static boolean hideConsumed = false;
    public static boolean onlyUserAdded = false;
    public static String sortColumn = "";
    public static boolean sortDescending = true;
    public static String typeFilter = "All";
    public static String ratingFilter = "All";
    public static String wineryFilter = "All";
    public static String vintageFilter = "All";
    /**
     * Built by rebuildFilterClause and added to list and search queries; an empty string means no
     * filter.
     */
    private static String whereClause = "";

    public static String searchColumns = "ConsumedIn CellarFullText";

    // Doubles single quotes so that a value can be placed inside a quoted SQL literal
    private static String escapeQuotes(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns "" when no sort column is set; otherwise it maps the UI column name to each table's
     * column. For example, sortColumn Price on WineEntry with sortDescending gives " ORDER BY
     * Value DESC". Consumed always sorts by ConsumeDate, whatever column is chosen.
     */
    private static String buildOrderClause(String tbl) {
        String sql = "";
        if (sortColumn.equals("")) return sql;
        if (tbl.equals("WineEntry")) {
            if (sortColumn.equals("Price"))
                sql = " ORDER BY Value";
            else if (sortColumn.equals("CellarDate"))
                sql = " ORDER BY UpdatedOn";
            else sql = " ORDER BY " + sortColumn;
        } else if (tbl.equals("WishEntry")) {
            if (sortColumn.equals("Price"))
                sql = " ORDER BY PossPrice";
            else if (sortColumn.equals("CellarDate"))
                sql = " ORDER BY t2.UpdatedOn";
            else sql = " ORDER BY " + sortColumn;
        } else if (tbl.equals("Consumed")) {
            sql = " ORDER BY ConsumeDate";
        } else if (tbl.equals("SWMEntry")) {
            sql = " ORDER BY " + sortColumn;
        }
        if (sortDescending)
            sql = sql + " DESC";
        else sql = sql + " ASC";
        return sql;
    }

    /**
     * Column list shared by every select below; each longer list extends it, so any column added
     * here shows up in all queries.
     */
    private final String selectSwmCommon =
            "SELECT Vintage, Winery, WineName, Value, Type, UserRating, SNRating, DrinkStart, DrinkEnd, UA, FullText";

    private final String selectSwmFullCommon = selectSwmCommon +
            ", Price, WineID, Location, Status, Size, PurchaseLocation, ConsumeDate, CellarDate";

    /**
     * Builds the list query for tbl by combining the search condition swhere, the filter
     * whereClause and the hideConsumed and onlyUserAdded flags, then appends the ORDER BY. For
     * example, Consumed with an empty swhere and whereClause " t1.Type = 'Red'" gives "... WHERE
     * (t2.Status = 'Consumed') AND ( t1.Type = 'Red')".
     */
    private String buildSelectQuery(String tbl, String swhere) {
        String selectStr = "";
        if (tbl.equals("SWMEntry") || tbl.equals("Consumed")) {
            selectStr = this.selectSwmFullCommon + ", t2._id" +
                    " FROM wineentry t1 INNER JOIN swmentry t2 ON t1._id = t2.wineid ";
            // With a search condition, swhere is wrapped in parentheses so that its OR terms
            // cannot escape the Status test.
            if (!swhere.equals("")) {
                if (hideConsumed && !tbl.equals("Consumed")) {
                    selectStr = this.selectSwmFullCommon + ", t2._id" +
                            " FROM wineentry t1 INNER JOIN swmentry t2 ON t1._id = t2.wineid " +
                            " WHERE (t2.Status <> 'Consumed') AND (" + swhere + ")";
                } else if (tbl.equals("Consumed")) {
                    selectStr = this.selectSwmFullCommon + ", t2._id" +
                            " FROM wineentry t1 INNER JOIN swmentry t2 ON t1._id = t2.wineid " +
                            " WHERE (t2.Status = 'Consumed') AND (" + swhere + ")";
                } else {
                    selectStr = this.selectSwmFullCommon + ", t2._id" + " FROM wineentry t1 INNER JOIN swmentry t2 ON t1._id = t2.wineid " +
                            " WHERE (" + swhere + ")";
                }
                // whereClause is ANDed again outside the parentheses, so rows matched only through
                // the search's OR terms on location must still pass the filters.
                if (whereClause.length() > 0) selectStr = selectStr + " AND (" + whereClause + ")";
            } else if (whereClause.length() > 0) {
                if (hideConsumed && !tbl.equals("Consumed")) {
                    selectStr = this.selectSwmFullCommon + ", t2._id" +
                            " FROM wineentry t1 INNER JOIN swmentry t2 ON t1._id = t2.wineid " +
                            " WHERE (t2.Status <> 'Consumed') AND (" + whereClause + ")";
                } else if (tbl.equals("Consumed")) {
                    selectStr = this.selectSwmFullCommon + ", t2._id" +
                            " FROM wineentry t1 INNER JOIN swmentry t2 ON t1._id = t2.wineid " +
                            " WHERE (t2.Status = 'Consumed') AND (" + whereClause + ")";
                } else {
                    selectStr = this.selectSwmFullCommon + ", t2._id" +
                            " FROM wineentry t1 INNER JOIN swmentry t2 ON t1._id = t2.wineid " +
                            " WHERE " + whereClause;
                }
            } else if (hideConsumed && !tbl.equals("Consumed")) {
                selectStr = this.selectSwmFullCommon + ", t2._id" +
                        " FROM wineentry t1 INNER JOIN swmentry t2 ON t1._id = t2.wineid " +
                        " WHERE t2.Status <> 'Consumed' ";
            } else if (tbl.equals("Consumed")) {
                selectStr = this.selectSwmFullCommon + ", t2._id" +
                        " FROM wineentry t1 INNER JOIN swmentry t2 ON t1._id = t2.wineid " +
                        " WHERE t2.Status = 'Consumed' ";
            }
        }
        // Wish rows have no Status, so hideConsumed plays no part here.
        if (tbl.equals("WishEntry")) {
            selectStr = selectWishFullCommon + ", t2._id" + " FROM wineentry t1 INNER JOIN wishentry t2 ON t1._id = t2.wineid";
            if (!swhere.equals("")) {
                selectStr = selectWishFullCommon + ", t2._id" + " FROM wineentry t1 INNER JOIN wishentry t2 ON t1._id = t2.wineid WHERE (" + swhere + ")";
                if (whereClause.length() > 0) selectStr = selectStr + " AND " + whereClause;
            } else if (whereClause.length() > 0) {
                selectStr = selectWishFullCommon + ", t2._id" + " FROM wineentry t1 INNER JOIN wishentry t2 ON t1._id = t2.wineid WHERE " + whereClause;
            }
        }
        // The WineEntry list uses a plain table with no join, and onlyUserAdded narrows it to rows
        // with UA=1.
        if (tbl.equals("WineEntry")) {
            selectStr = selectSwmCommon + ", SNRating, _id FROM wineentry t1";
            if (!swhere.equals("")) {
                selectStr = selectSwmCommon + ", SNRating, _id FROM wineentry t1" + " WHERE " + swhere;
                if (whereClause.length() > 0) selectStr = selectStr + " AND " + whereClause;
                if (onlyUserAdded) {
                    selectStr = selectStr + " AND t1.UA=1";
                }
            } else if (whereClause.length() > 0) {
                selectStr = selectSwmCommon + ", SNRating, _id FROM wineentry t1" + " WHERE " + whereClause;
                if (onlyUserAdded) {
                    selectStr = selectStr + " AND t1.UA=1";
                }
            } else if (onlyUserAdded) {
                selectStr = selectSwmCommon + ", SNRating, _id FROM wineentry t1" + " WHERE t1.UA=1";
            }
        }
        return selectStr + buildOrderClause(tbl);
    }

    private final String selectWishFullCommon = selectSwmCommon +
            ", WineID, Winery, WishedAt, WishedWith, WishedSize, PossPrice";

    private final String selectWishDetailCommon = selectSwmCommon +
            ", Picture, WineID, Winery, WishedAt, WishedWith, WishedSize, Longitude, Latitude, PossPrice, TastingNotes, TastedWith";

    private final String selectWineFullCommon = selectSwmCommon +
            ", Price, WineID, Location, Status, Size, PurchaseLocation, ConsumeDate, CellarDate, Picture, Value, TastingNotes, TastedWith, Longitude, Latitude";

    private final String selectWineTastingCommon = selectSwmCommon +
            ", Picture, TastingNotes, TastedWith";

    /**
     * Deletes wines that neither an SWMEntry nor a WishEntry row points to through WineID, then
     * runs VACUUM so the file gives back the freed space.
     */
    private void purgeOrphanWines() {
        if (database == null)
            return;
        database.execSQL("DELETE FROM WineEntry WHERE _id NOT IN (SELECT WineID FROM SWMEntry) AND _id NOT IN (SELECT WineID FROM WishEntry)");
        database.execSQL("Vacuum");
        context.getContentResolver().notifyChange(wineEntryUri, null);
    }

    /**
     * Passes the open connection to the helper's createTables and then tells observers of all four
     * URIs to reload.
     */
    private void rebuildDatabase() {
        if (database == null)
            return;
        dbHelper.createTables(database);
        notifyAllTables();
    }

    /**
     * Returns a cursor of SWMEntry ids for the wine if any exist, otherwise one of WishEntry ids,
     * otherwise null; a cursor that finds no rows is closed before the next step.
     */
    private Cursor queryByWineId(String wineId) {
        Cursor c = database.rawQuery("Select _id from SWMEntry WHERE WineID = '" + escapeQuotes(wineId) + "'", null);
        if (c != null && c.getCount() > 0)
            return c;
        if (c != null)
            c.close();
        c = database.rawQuery("Select _id from WishEntry WHERE WineID = '" + escapeQuotes(wineId) + "'", null);
        if (c != null) {
            if (c.getCount() > 0)
                return c;
            c.close();
            c = null;
        }
        return c;
    }

    /**
     * Detail query for a single row by its _id. Consumed maps to SWMEntry because consumed bottles
     * are SWMEntry rows. Each branch selects the exact column set that readEntry reads for that
     * table; an empty id gives null.
     */
    private Cursor queryEntryById(String id, String tbl) {
        if (id == null || id.length() == 0) return null;
        String sql = "";
        if (tbl.equals("Consumed"))
            tbl = "SWMEntry";
        if (tbl.equals("WineEntry")) {
            sql = this.selectWineTastingCommon +
                    ", _id FROM wineentry WHERE _id = '" + escapeQuotes(id) + "'";
        } else if (tbl.equals("SWMEntry")) {
            sql = this.selectWineFullCommon +
                    ", t2._id FROM wineentry t1 INNER JOIN " + tbl + " t2 ON t1._id = t2.wineid WHERE t2._id = '" + escapeQuotes(id) + "'";
        } else if (tbl.equals("WishEntry")) {
            sql = this.selectWishDetailCommon +
                    ", t2._id FROM wineentry t1 INNER JOIN " + tbl + " t2 ON t1._id = t2.wineid WHERE t2._id = '" + escapeQuotes(id) + "'";
        }
        return database.rawQuery(sql, null);
    }

    /**
     * Returns null for a URI that is not one of the four, and uriForTable below does the reverse
     * mapping.
     */
    public static String tableForUri(Uri uri) {
        String tbl = null;
        if (uri.equals(SWMEntryDataSource.swmEntryUri)) tbl = "SWMEntry";
        if (uri.equals(SWMEntryDataSource.wineEntryUri)) tbl = "WineEntry";
        if (uri.equals(SWMEntryDataSource.wishEntryUri)) tbl = "WishEntry";
        if (uri.equals(SWMEntryDataSource.consumedEntryUri)) tbl = "Consumed";
        return tbl;
    }

    public static Uri uriForTable(String tbl) {
        Uri uri = null;
        if (tbl.equals("SWMEntry")) uri = SWMEntryDataSource.swmEntryUri;
        if (tbl.equals("WineEntry")) uri = SWMEntryDataSource.wineEntryUri;
        if (tbl.equals("WishEntry")) uri = SWMEntryDataSource.wishEntryUri;
        if (tbl.equals("Consumed")) uri = SWMEntryDataSource.consumedEntryUri;
        return uri;
    }

    private Cursor queryAllRows(String tbl) {
        return database.rawQuery("Select * from " + tbl, null);
    }

    /**
     * Counts by running a full select and reading the cursor size, not with COUNT(*).
     */
    public static long countOwned() {
        if (database == null)
            return 0;
        Cursor c = database.rawQuery("Select * from SWMEntry where Status <> 'Consumed'", null);
        long count = c.getCount();
        c.close();
        return count;
    }

    public static long countConsumed() {
        if (database == null)
            return 0;
        Cursor c = database.rawQuery("Select * from SWMEntry where Status = 'Consumed'", null);
        long count = c.getCount();
        c.close();
        return count;
    }

    /**
     * Returns 0 for Consumed; countConsumed counts those rows from SWMEntry.
     */
    public static long countEntries(String table) {
        if (database == null)
            return 0;
        long val = 0;
        if (table.equals("Consumed"))
            val = 0;
        else
            val = DatabaseUtils.queryNumEntries(database, table);
        return val;
    }

    private static String getDatabaseFilePath() {
        return context.getDatabasePath("SWMDB.db").getAbsolutePath();
    }

    /**
     * Converts the file length from bytes to mebibytes, so 2097152 bytes gives 2.0. Any failure is
     * reported to Crashlytics and 0 is returned.
     */
    public static float getDatabaseSizeMb() {
        float val = 0;
        try {
            val = new File(getDatabaseFilePath()).length();
            if (val > 0) {
                val = val / 1048576;
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
        return val;
    }

    /**
     * A null search gives a null cursor and an empty one lists every distinct location; otherwise
     * it lists locations that contain the text. Each group's _id comes from one of its rows. The
     * three lookups below follow the same pattern for their own columns.
     */
    private Cursor queryLocations(String searchString) {
        if (searchString == null) return null;
        String sql = "SELECT _id,Location FROM SWMEntry GROUP BY Location";
        if (searchString.length() > 0) {
            sql = " like '%" + escapeQuotes(searchString) + "%' ";
            sql = "SELECT _id,Location FROM SWMEntry WHERE Location" + sql + " GROUP BY Location";
        }
        return database.rawQuery(sql, null);
    }

    private Cursor queryPurchaseLocations(String searchString) {
        if (searchString == null) return null;
        String sql = "SELECT _id,PurchaseLocation FROM SWMEntry GROUP BY PurchaseLocation";
        if (searchString.length() > 0) {
            sql = " like '%" + escapeQuotes(searchString) + "%' ";
            sql = "SELECT _id,PurchaseLocation FROM SWMEntry WHERE PurchaseLocation" + sql + " GROUP BY PurchaseLocation";
        }
        return database.rawQuery(sql, null);
    }

    private Cursor queryWineNames(String searchString) {
        if (searchString == null) return null;
        String sql = "SELECT _id,WineName FROM WineEntry GROUP BY WineName";
        if (searchString.length() > 0) {
            sql = " like '%" + escapeQuotes(searchString) + "%' ";
            sql = "SELECT _id,WineName FROM WineEntry" +
                    " WHERE WineName" + sql + " GROUP BY WineName";
        }
        return database.rawQuery(sql, null);
    }

    private Cursor queryWineries(String searchString) {
        if (searchString == null) return null;
        String sql = "SELECT _id,Winery FROM WineEntry GROUP BY Winery";
        if (searchString.length() > 0) {
            sql = " like '%" + escapeQuotes(searchString) + "%' ";
            sql = "SELECT _id,Winery FROM WineEntry" +
                    " WHERE Winery" + sql + " GROUP BY Winery";
        }
        return database.rawQuery(sql, null);
    }


    /**
     * Prefers the path of the open connection and falls back to the expected file location under
     * the app's database directory.
     */
    public static String getActiveDatabasePath() {
        if (SWMEntryDataSource.database != null)
            return SWMEntryDataSource.database.getPath();
        return getDatabaseFilePath();
    }

    /**
     * Used after changes that reach across tables, because the list queries join wineentry with
     * the other tables.
     */
    public static void notifyAllTables() {
        context.getContentResolver().notifyChange(wineEntryUri, null);
        context.getContentResolver().notifyChange(swmEntryUri, null);
        context.getContentResolver().notifyChange(wishEntryUri, null);
        context.getContentResolver().notifyChange(consumedEntryUri, null);
    }

    /**
     * Reads the cursor's current row, so the caller must already have moved to a row; it returns
     * null for a null or empty cursor. It expects the columns that queryEntryById selects for the
     * same table. Any other tbl value, including Consumed, sets only the shared fields.
     */
    public static WineRecord readEntry(Cursor cursor, String tbl) {
        WineRecord wine = null;
        if (cursor == null) return wine;
        if (cursor.getCount() == 0) return wine;
        wine = new WineRecord();
        wine.id = cursor.getString(cursor.getColumnIndex("_id"));
        wine.vintage = cursor.getString(cursor.getColumnIndex("Vintage"));
        wine.winery = cursor.getString(cursor.getColumnIndex("Winery")).trim();
        wine.wineName = cursor.getString(cursor.getColumnIndex("WineName")).trim();
        wine.type = cursor.getString(cursor.getColumnIndex("Type"));
        // A null or empty type both become Unknown.
        if (wine.type == null)
            wine.type = "Unknown";
        else if (wine.type.equals(""))
            wine.type = "Unknown";
        wine.fullText = cursor.getString(cursor.getColumnIndex("FullText")).trim();

        wine.userRating = cursor.getFloat(cursor.getColumnIndex("UserRating"));
        wine.tastingNotes = cursor.getString(cursor.getColumnIndex("TastingNotes")).trim();
        wine.tastedWith = cursor.getString(cursor.getColumnIndex("TastedWith")).trim();
        wine.picture = cursor.getBlob(cursor.getColumnIndex("Picture"));
        if (tbl.equals("WineEntry")) {
            wine.wineId = cursor.getString(cursor.getColumnIndex("_id"));
            wine.snRating = cursor.getFloat(cursor.getColumnIndex("SNRating"));
            wine.value = cursor.getString(cursor.getColumnIndex("Value"));
            wine.drinkStart = Long.parseLong(cursor.getString(cursor.getColumnIndex("DrinkStart")));
            wine.drinkEnd = Long.parseLong(cursor.getString(cursor.getColumnIndex("DrinkEnd")));
            wine.ua = cursor.getInt(cursor.getColumnIndex("UA")) > 0;
        } else if (tbl.equals("SWMEntry")) {
            wine.wineId = cursor.getString(cursor.getColumnIndex("WineID"));
            wine.price = cursor.getString(cursor.getColumnIndex("Price"));
            wine.location = cursor.getString(cursor.getColumnIndex("Location")).trim();
            wine.size = cursor.getString(cursor.getColumnIndex("Size"));
            wine.status = cursor.getString(cursor.getColumnIndex("Status"));
            wine.purchaseLocation = cursor.getString(cursor.getColumnIndex("PurchaseLocation")).trim();
            wine.latitude = cursor.getLong(cursor.getColumnIndex("Latitude"));
            wine.longitude = cursor.getLong(cursor.getColumnIndex("Longitude"));
            wine.value = cursor.getString(cursor.getColumnIndex("Value"));
            // A cellar or consume date that is missing or not a number becomes 0 rather than
            // stopping the read.
            try {
                wine.cellarDate = Long.parseLong(cursor.getString(cursor.getColumnIndex("CellarDate")));
            } catch (Exception ex) {
                wine.cellarDate = 0;
            }
            try {
                wine.consumeDate = Long.parseLong(cursor.getString(cursor.getColumnIndex("ConsumeDate")));
            } catch (Exception ex) {
                wine.consumeDate = 0;
            }
        } else if (tbl.equals("WishEntry")) {
            wine.wineId = cursor.getString(cursor.getColumnIndex("WineID"));
            wine.wishedWith = cursor.getString(cursor.getColumnIndex("WishedWith")).trim();
            wine.wishedAt = cursor.getString(cursor.getColumnIndex("WishedAt")).trim();
            wine.possPrice = cursor.getString(cursor.getColumnIndex("PossPrice"));
            wine.wishedSize = cursor.getString(cursor.getColumnIndex("WishedSize"));
            wine.value = cursor.getString(cursor.getColumnIndex("Value"));
            wine.latitude = cursor.getLong(cursor.getColumnIndex("Latitude"));
            wine.longitude = cursor.getLong(cursor.getColumnIndex("Longitude"));
        }
        return wine;
    }

    /**
     * Lists rows with the filters and no search words, positioned on the first row; a failure is
     * reported and gives null.
     */
    private Cursor queryFirstEntry(String tbl) {
        Cursor c;
        try {
            c = database.rawQuery(buildSelectQuery(tbl, ""), null);
            if (c != null) c.moveToFirst();
            return c;
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            return null;
        }
    }

    /**
     * An empty search falls back to the filtered list. Otherwise every word must appear in
     * FullText, and for SWMEntry or Consumed a word found in Location or PurchaseLocation also
     * matches (WishedAt for wishes). For example, "old vine" gives "(fulltext like '%old%') and
     * (fulltext like '%vine%') or (Location like '%old%') ...".
     */
    private Cursor searchEntries(String tbl, String searchString) {
        String sql = "";
        Cursor c = null;
        if (searchString == null || searchString.length() == 0) {
            c = queryFirstEntry(tbl);
        } else {
            // Quotes are doubled for the SQL literals, and % is removed so the user cannot add a
            // wildcard of their own.
            searchString = searchString.replaceAll("[\']", "\'\'");
            searchString = searchString.replaceAll("[%]", "");
            // Trimmed and split on runs of spaces, so no extra space gives an empty word.
            String words[] = searchString.trim().split(" +");
            int wordCount = words.length;
            if (whereClause.equals(""))
                sql = " (fulltext like '%" + words[0] + "%') ";
            else
                sql = whereClause + "  and (fulltext like '%" + words[0] + "%') ";
            for (int i = 1; i < wordCount; i++) {
                sql = sql + " and (fulltext like '%" + words[i] + "%') ";
            }
            if (tbl.equals("SWMEntry") || tbl.equals("Consumed")) {
                for (int i = 0; i < wordCount; i++ ) {
                    sql = sql + " or (Location like '%" + words[i] + "%') " +
                            " or (PurchaseLocation like '%" + words[i] + "%') ";
                }
            } else if (tbl.equals("WishEntry")) {
                for (int i = 0; i < wordCount; i++ ) {
                    sql = sql + " or (WishedAt like '%" + words[i] + "%') ";
                }
            }
            sql = buildSelectQuery(tbl, sql);
            c = database.rawQuery(sql, null);
        }
        if (c != null) c.moveToFirst();
        return c;
    }

    /**
     * Builds whereClause from the static filters. For example, typeFilter Red and ratingFilter 4+
     * give " t1.Type = 'Red' and (UserRating >=4 OR SNRating>=4)". A trailing + is dropped, so 4
     * and 4+ mean the same minimum. A rating passes if either the user rating or the SN rating
     * reaches it.
     */
    public static void rebuildFilterClause() {
        whereClause = "";
        String ratingStr = "";
        if (!ratingFilter.equals("All"))
            ratingStr = ratingFilter.contains("+") ? ratingFilter.replace("+", "") : ratingFilter;
        String typeStr = "";
        if (!typeFilter.equals("All")) {
            typeStr = " t1.Type = '" + escapeQuotes(typeFilter) + "'";
            whereClause = typeStr;
            if (!ratingFilter.equals("All")) {
                whereClause = whereClause + " and (UserRating >=" + ratingStr + " OR SNRating>=" + ratingStr + ")";
            }
        } else {
            if (!ratingFilter.equals("All"))
                whereClause = whereClause + " (UserRating >=" + ratingStr + " OR SNRating>=" + ratingStr + ")";
        }
        if (!wineryFilter.equals("All")) {
            String wineryStr = " t1.Winery = '" + escapeQuotes(wineryFilter) + "'";
            // Any clause already built starts with a space and has more than one character, so a
            // length above 1 means "and" is needed before the next condition.
            if (whereClause.length() > 1)
                whereClause = whereClause + " and " + wineryStr;
            else
                whereClause = wineryStr;

        }
        if (!vintageFilter.equals("All")) {
            String vintageStr = " t1.Vintage = '" + escapeQuotes(vintageFilter) + "'";
            if (whereClause.length() > 1)
                whereClause = whereClause + " and " + vintageStr;
            else
                whereClause = vintageStr;

        }
    }

    /**
     * Exceptions here, including a helper that was never created, are reported to Crashlytics and
     * not thrown.
     */
    public void closeDatabase() {
        try {
            dbHelper.close();
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * The selection argument is the row's _id and not a SQL condition, and args is ignored.
     */
    @Override
    public int delete(Uri uri, String id, String[] args) {
        int result = -1;
        // Select which table
        String tbl = tableForUri(uri);
        // Using a record id for the where clause
        String where = "_id='" + escapeQuotes(id) + "'";
        // Delete a record ... returns how many records deleted
        result = database.delete(tbl, where, null);
        if (result != -1) {
            // Deleting a wine also removes the SWMEntry and WishEntry rows that point to it by
            // WineID, so observers of every URI are notified.
            if (tbl == "WineEntry") {
                // Also delete the SWM and wish entries of this wine and notify all tables
                where = "WineID='" + escapeQuotes(id) + "'";
                database.delete("SWMEntry", where, null);
                database.delete("WishEntry", where, null);
                notifyAllTables();
            } else
                context.getContentResolver().notifyChange(uri, null);
        }
        return result;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The preferences and startup helper are read before the insert.
        SharedPreferences preferences = context.getSharedPreferences(PreferenceKeys.getPreferencesName(), Context.MODE_PRIVATE);
        StartupHelper.init(context);
        boolean initialized = preferences.getBoolean(PreferenceKeys.initialized, false);
        if (!initialized) {
            DatabaseUtils.queryNumEntries(database, "SWMEntry");
            DatabaseUtils.queryNumEntries(database, "WishEntry");
        }
        String tbl = tableForUri(uri);// Select a table to insert into
        long id = database.insert(tbl, null, values);// Insert a record to table and return its id
        if (id == -1)// Return the uri if the record was not added
            return uri;
        context.getContentResolver().notifyChange(uri, null); // change notification
        return null;
    }

    @Override
    public boolean onCreate() {
        // Runs before the context is set and while every filter is still All, so whereClause
        // starts empty. The database is not opened here; query opens it when it is first needed.
        rebuildFilterClause();
        context = getContext();
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selectionArg, String[] args, String orderBy) {
        if (projection[0].length() == 0) return null;
        Cursor query = null;
        if (database == null)
            openDatabase();
        int operation = Integer.parseInt(projection[0]); // projection array = the operation
        String tbl = SWMEntryDataSource.tableForUri(uri);
        switch (operation) {
            case 0:
                query = searchEntries(tbl, selectionArg);
                break;
            case 1:
                query = queryEntryById(selectionArg, tbl);
                break;
            case 2:
                return queryByWineId(selectionArg);
            case 3: // Get the image for the requested id:
                String where = "_id = '" + escapeQuotes(selectionArg) + "'";
                return database.query(tbl, new String[]{"Picture"}, where, null, null, null, null);
            case 4: //unattached items
                return database.query("WineEntry", new String[]{"_id"}, "UA=0", null, null, null, null);
            case 5: //get locations
                return queryLocations(selectionArg);
            case 6: //get wineries
                return queryWineries(selectionArg);
            case 7: //get wine names
                return queryWineNames(selectionArg);
            case 8://get purchase locations
                return queryPurchaseLocations(selectionArg);
            case 9://purge orphan wines
                purgeOrphanWines();
                return null;
            case 10://all rows
                return queryAllRows(tbl);
            case 11://rebuild database
                rebuildDatabase();
                return null;
            case 12://open database
                openDatabase();
                break;
            case 13://close database
                closeDatabase();
                break;
            default:
                return null;
        }
        // Lets list and detail cursors reload when notifyChange is called for this URI.
        if (query != null) query.setNotificationUri(getContext().getContentResolver(), uri);
        return query;
    }

    @Override
    public void shutdown() {
        super.shutdown();
        closeDatabase();
    }

    /**
     * selection holds a row _id, as in delete. Every table is notified because the changed row can
     * appear in the joined lists.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Select table
        String tbl = tableForUri(uri);
        // Using a record id for the where clause
        String where = "_id = '" + escapeQuotes(selection) + "'";
        // Update the record's values and return the number of rows updated
        int result = database.update(tbl, values, where, null);
        if (result != -1) {
            notifyAllTables();
        }
        return result;
    }

    // Open database (and initialize if needed)
    public void openDatabase() {
        if (dbHelper == null)
            dbHelper = new CellarDbHelper(context, getDatabaseFilePath());
        try {
            database = dbHelper.getWritableDatabase();
            // Keeps LIKE searches case-insensitive for ASCII letters, which the search and lookup
            // queries depend on.
            database.execSQL("PRAGMA case_sensitive_like = OFF");
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            Log.d("SWM database open", "Fatal error: " + ex.getMessage());
        }
    }

}

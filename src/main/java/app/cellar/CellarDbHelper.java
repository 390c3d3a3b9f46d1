/*
 * Creates and upgrades the SQLite database that holds cellar entries (SWMEntry), wine details
 * (WineEntry) and wish-list entries (WishEntry). It indexes the columns that link entries to
 * wines, plus the location and text columns. The database file is named by the instance id and is
 * at schema version 2. createTables wipes and rebuilds the same schema on an open database,
 * onCreate builds it on first open, and onUpgrade adds ConsumeDate to version 1 databases.
 */
package app.cellar;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class CellarDbHelper extends SQLiteOpenHelper{

    public CellarDbHelper(Context context, String instanceId)
    {
        // A null factory selects the default cursor factory. The 2 is the schema version that
        // makes older files go through onUpgrade.
        super(context, instanceId, null, 2);
    }

    /**
     * Discards all stored rows. Dropping a table also drops its indexes, so the CREATE INDEX
     * statements below do not collide. The table and index statements repeat onCreate's and must
     * be changed together with them.
     */
    public void createTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS SWMEntry");
        db.execSQL("DROP TABLE IF EXISTS WineEntry");
        db.execSQL("DROP TABLE IF EXISTS WishEntry");
        // VACUUM rebuilds the file to release the space freed by the drops. SQLite refuses it
        // inside a transaction, so this method must be called outside one.
        db.execSQL("Vacuum");
        db.execSQL("create table SWMEntry(_id text primary key, WineID text, Price text, Location text, Size text, Status text, CellarDate numeric, ConsumeDate numeric, PurchaseLocation text, Latitude numeric, Longitude numeric, CreatedOn numeric, UpdatedOn numeric);");
        db.execSQL("create table WineEntry(_id text primary key, Picture BLOB, Vintage text, Winery text, WineName text, Type text, DrinkStart numeric DEFAULT 0, DrinkEnd numeric DEFAULT 0, UA boolean, UserRating numeric DEFAULT 0, SNRating numeric DEFAULT 0, TastingNotes text, TastedWith text, FullText text DEFAULT '', Value text, CreatedOn numeric, UpdatedOn numeric);");
        db.execSQL("create table WishEntry(_id text primary key, WineID text, WishedAt text, WishedWith text, WishedSize text, PossPrice text, Latitude numeric, Longitude numeric, CreatedOn numeric, UpdatedOn numeric);");
        db.execSQL("CREATE INDEX CELLAR_WINE_INDEX on SWMEntry(WineID)");
        db.execSQL("CREATE INDEX WISH_WINE_INDEX on WishEntry(WineID)");
        db.execSQL("CREATE INDEX FULLTEXT_INDEX on WineEntry(FullText)");
        db.execSQL("CREATE INDEX LOCATION_INDEX on SWMEntry(Location)");
        db.execSQL("CREATE INDEX PURCHASE_INDEX on SWMEntry(PurchaseLocation)");
        db.execSQL("CREATE INDEX WISHEDAT_INDEX on WishEntry(WishedAt)");
    }

    @Override
    public void onCreate(SQLiteDatabase db){
        db.execSQL("create table SWMEntry(_id text primary key, WineID text, Price text, Location text, Size text, Status text, CellarDate numeric, ConsumeDate numeric, PurchaseLocation text, Latitude numeric, Longitude numeric, CreatedOn numeric, UpdatedOn numeric);");
        db.execSQL("create table WineEntry(_id text primary key, Picture BLOB, Vintage text, Winery text, WineName text, Type text, DrinkStart numeric DEFAULT 0, DrinkEnd numeric DEFAULT 0, UA boolean, UserRating numeric DEFAULT 0, SNRating numeric DEFAULT 0, TastingNotes text, TastedWith text, FullText text DEFAULT '', Value text, CreatedOn numeric, UpdatedOn numeric);");
        db.execSQL("create table WishEntry(_id text primary key, WineID text, WishedAt text, WishedWith text, WishedSize text, PossPrice text, Latitude numeric, Longitude numeric, CreatedOn numeric, UpdatedOn numeric);");
        db.execSQL("CREATE INDEX CELLAR_WINE_INDEX on SWMEntry(WineID)");
        db.execSQL("CREATE INDEX WISH_WINE_INDEX on WishEntry(WineID)");
        db.execSQL("CREATE INDEX FULLTEXT_INDEX on WineEntry(FullText)");
        db.execSQL("CREATE INDEX LOCATION_INDEX on SWMEntry(Location)");
        db.execSQL("CREATE INDEX PURCHASE_INDEX on SWMEntry(PurchaseLocation)");
        db.execSQL("CREATE INDEX WISHEDAT_INDEX on WishEntry(WishedAt)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(CellarDbHelper.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will modify data");
        // Only the step from 1 to 2 changes anything; other version pairs are just logged. Fresh
        // databases already get ConsumeDate from onCreate.
        if (oldVersion==1 && newVersion==2) {
            db.execSQL("alter table SWMEntry add COLUMN ConsumeDate numeric");
        }
    }
}

// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/HitStoreTask.java names; only the members its callers use, written from them.
package analytics;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;

import timber.log.Timber;

/** The gtm_hits table: hits stored until they are sent. */
public final class HitDatabase extends SQLiteOpenHelper {
    public final StoreCallback callback;
    public long lastStaleDeleteTime;
    public int maxHits = 2000;

    public HitDatabase(StoreCallback callback, Context context) {
        super(context, "gtm_urls.db", null, 1);
        this.callback = callback;
    }

    @Override public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE gtm_hits (hit_id INTEGER PRIMARY KEY, hit_time INTEGER NOT NULL,"
                + " hit_first_send_time INTEGER, hit_url TEXT NOT NULL, hit_method TEXT,"
                + " hit_unique_id TEXT UNIQUE, hit_headers TEXT, hit_body TEXT)");
    }

    @Override public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS gtm_hits");
        onCreate(db);
    }

    /** The writable database, or null (with errorMessage logged) when it cannot be opened. */
    public final SQLiteDatabase openDatabase(String errorMessage) {
        try {
            return getWritableDatabase();
        } catch (SQLiteException e) {
            Timber.w(e, errorMessage);
            return null;
        }
    }

    public final int getHitCount() {
        SQLiteDatabase database = openDatabase("Error opening database for getNumStoredHits.");
        return database == null ? 0 : (int) DatabaseUtils.queryNumEntries(database, "gtm_hits");
    }

    public final void deleteHits(String[] hitIds) {
        SQLiteDatabase database = openDatabase("Error opening database for deleteHits.");
        if (database == null || hitIds.length == 0) {
            return;
        }
        String marks = String.join(",", Collections.nCopies(hitIds.length, "?"));
        database.delete("gtm_hits", "hit_id IN (" + marks + ")", hitIds);
        AnalyticsStore store = (AnalyticsStore) callback.owner;
        store.updateState(getHitCount() == 0, store.connected);
    }

    /** Removes hits older than 30 days. */
    public final void deleteStaleHits() {
        SQLiteDatabase database = openDatabase("Error opening database for deleteStaleHits.");
        if (database != null) {
            long cutoff = System.currentTimeMillis() - 2592000000L;
            database.delete("gtm_hits", "hit_time < ?", new String[]{Long.toString(cutoff)});
        }
    }

    public final void dispatch() {
        ((AnalyticsStore) callback.owner).dispatch();
    }
}

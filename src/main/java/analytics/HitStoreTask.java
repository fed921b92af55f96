/*
 * Stores one analytics hit in the gtm_hits SQLite table when run. On the first run for a
 * HitContext without a hit store, it sets up the shared AnalyticsStore singleton: the application
 * context, a HitDatabase, a dispatch scheduler and a network broadcast receiver. It then caches
 * the database on the context so later tasks skip this setup. Each run purges stale hits at most
 * once a day, evicts the oldest hits when the store is full, inserts the new row and tells the
 * store it is no longer empty. In preview mode 2 it also dispatches straight away.
 */
package analytics;

import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.Logger;
import org.json.JSONObject;

public final class HitStoreTask implements Runnable {
    public final String body;
    public final HitListener listener;
    /**
     * Header map written to the row as JSON text; it may be null.
     */
    public final Map headers;
    public final long hitTime;
    public final String method;
    public final String uniqueId;
    public final String url;
    public final HitContext tracker;

    public HitStoreTask(HitContext hitContext, HitListener hitListener, long hitTime, String url, String method,
                        String uniqueId, HashMap headers, String body) {
        tracker = hitContext;
        listener = hitListener;
        this.hitTime = hitTime;
        this.url = url;
        this.method = method;
        this.uniqueId = uniqueId;
        this.headers = headers;
        this.body = body;
    }

    @Override
    public final void run() {
        if (tracker.hitStore == null) {
            if (AnalyticsStore.instance == null) {
                AnalyticsStore.instance = new AnalyticsStore();
            }
            AnalyticsStore store = AnalyticsStore.instance;
            Context context = tracker.context;
            synchronized (store) {
                // The application context and listener are bound only once, so later tasks with
                // other listeners do not replace the first.
                if (store.context == null) {
                    store.context = context.getApplicationContext();
                    if (store.listener == null) {
                        store.listener = listener;
                    }
                }
            }
            HitDatabase storeDatabase;
            synchronized (store) {
                if (store.hitDatabase == null) {
                    // Fails if getApplicationContext returned null, since the HitDatabase needs a
                    // context.
                    if (store.context == null) {
                        throw new IllegalStateException("Cant get a store unless we have a context");
                    }
                    store.hitDatabase = new HitDatabase(store.storeCallback, store.context);
                }
                if (store.dispatchScheduler == null) {
                    store.dispatchScheduler = new DispatchScheduler(store);
                    store.dispatchScheduler.start();
                }
                store.storeReady = true;
                // A dispatch requested before the store was ready is run now, and the flag is then
                // cleared.
                if (store.pendingDispatch) {
                    store.dispatch();
                    store.pendingDispatch = false;
                }
                // The receiver is registered once, for connectivity changes and for a
                // radio-powered broadcast limited to this app's package by its category.
                if (store.networkReceiver == null) {
                    NetworkReceiver receiver = new NetworkReceiver(store);
                    store.networkReceiver = receiver;
                    Context appContext = store.context;
                    IntentFilter connectivityFilter = new IntentFilter();
                    connectivityFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                    appContext.registerReceiver(receiver, connectivityFilter);
                    IntentFilter radioFilter = new IntentFilter();
                    radioFilter.addAction("com.google.analytics.RADIO_POWERED");
                    radioFilter.addCategory(appContext.getPackageName());
                    appContext.registerReceiver(receiver, radioFilter);
                }
                storeDatabase = store.hitDatabase;
            }
            // Cached so that later runs for this context go straight to the insert.
            tracker.hitStore = storeDatabase;
        }

        HitDatabase hitDatabase = (HitDatabase) tracker.hitStore;

        long currentTimeMillis = System.currentTimeMillis();
        // Stale hits are purged at most once a day.
        if (currentTimeMillis > hitDatabase.lastStaleDeleteTime + 86400000L) {
            // The time is recorded before purging, so a purge that cannot open the database still
            // waits another 86,400,000 ms (24 hours).
            hitDatabase.lastStaleDeleteTime = currentTimeMillis;
            deleteStaleHits();
        }
        // Leaves room for the new hit: if maxHits is 10 and 10 hits are stored, excess is 1 and
        // the oldest hit is deleted.
        int excess = hitDatabase.getHitCount() - hitDatabase.maxHits + 1;
        if (excess > 0) {
            List<String> hitIds = peekHitIds(hitDatabase, excess);
            Logger.INSTANCE.info("Store full, deleting " + hitIds.size() + " hits to make room.");
            hitDatabase.deleteHits((String[]) hitIds.toArray(new String[0]));
        }

        // A null database means opening failed, and the hit is then dropped, though a preview
        // dispatch may still follow.
        SQLiteDatabase database = hitDatabase.openDatabase("Error opening database for putHit");
        boolean sendImmediately = false;
        if (database != null) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("hit_time", Long.valueOf(hitTime));
            contentValues.put("hit_url", url);
            contentValues.put("hit_first_send_time", 0);
            // A missing method is stored as GET.
            contentValues.put("hit_method", method == null ? "GET" : method);
            contentValues.put("hit_unique_id", uniqueId);
            JSONObject headersJson = null;
            if (headers != null) {
                headersJson = new JSONObject(headers);
            }
            // Null headers are stored as a SQL null rather than as empty JSON.
            contentValues.put("hit_headers", headersJson == null ? null : headersJson.toString());
            contentValues.put("hit_body", body);

            try {
                database.insertOrThrow("gtm_hits", null, contentValues);
                Logger.INSTANCE.info("Hit stored (url = " + url + ")");
                AnalyticsStore store = (AnalyticsStore) hitDatabase.callback.owner;
                // The store is marked as non-empty and keeps its current connection state.
                store.updateState(false, store.connected);
            } catch (SQLiteConstraintException alreadySent) {
                Logger.INSTANCE.info("Hit has already been sent: " + url);
            } catch (SQLiteException e) {
                Logger.INSTANCE.warn("Error storing hit: " + e.getMessage());
            }
        }

        // Preview mode 2 forces a dispatch whether or not the insert succeeded.
        if (PreviewManager.getInstance().previewMode == 2) {
            sendImmediately = true;
        }
        if (sendImmediately) {
            Logger.INSTANCE.info("Sending hits immediately under preview.");
            hitDatabase.dispatch();
        }
    }

    // Returns the ids of the oldest stored hits, at most count of them.
    private List<String> peekHitIds(HitDatabase hitDatabase, int count) {
        List<String> hitIds = new ArrayList<>();
        SQLiteDatabase database = hitDatabase.openDatabase("Error opening database for peekHitIds.");
        if (database != null) {
            Cursor cursor = null;
            try {
                // Rows are ordered by hit_id ascending and limited to count, and the ids come back
                // as decimal strings. On a query error the ids read so far are returned, and the
                // cursor is closed in every case.
                cursor = database.query("gtm_hits", new String[]{"hit_id"}, null, null,
                        null, null, String.format("%s ASC", "hit_id"), Integer.toString(count));
                if (cursor.moveToFirst()) {
                    do {
                        hitIds.add(String.valueOf(cursor.getLong(0)));
                    } while (cursor.moveToNext());
                }
            } catch (SQLiteException e) {
                Logger.INSTANCE.warn("Error in peekHits fetching hitIds: " + e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return hitIds;
    }

    private void deleteStaleHits() {
        HitDatabase hitDatabase = (HitDatabase) tracker.hitStore;
        SQLiteDatabase database = hitDatabase.openDatabase("Error opening database for deleteStaleHits.");
        if (database != null) {
            // Hits older than 30 days are removed.
            long cutoff = System.currentTimeMillis() - 2592000000L;
            Logger.INSTANCE.info("Removed " + database.delete("gtm_hits", "HIT_TIME < ?", new String[]{Long.toString(cutoff)}) + " stale hits.");
            // The store's empty flag is refreshed from the remaining row count after the purge.
            boolean empty = hitDatabase.getHitCount() == 0;
            AnalyticsStore store = (AnalyticsStore) hitDatabase.callback.owner;
            store.updateState(empty, store.connected);
        }
    }
}

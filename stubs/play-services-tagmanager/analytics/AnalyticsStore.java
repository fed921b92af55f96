// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/HitStoreTask.java, app/task/MultiTaskRunnable.java name; only the members its callers use,
// written from them.
package analytics;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shared store of Tag Manager hits. It is set up on first use (HitStoreTask); dispatch sends
 * the stored hits through the listener and dispatches repeat while the store holds hits and the
 * device is connected.
 */
public final class AnalyticsStore {
    public static AnalyticsStore instance;
    public Context context;
    public HitListener listener;
    public HitDatabase hitDatabase;
    public DispatchScheduler dispatchScheduler;
    public NetworkReceiver networkReceiver;
    public final StoreCallback storeCallback = new StoreCallback(this);
    public boolean storeReady;
    /** A dispatch asked for before the store was ready. */
    public boolean pendingDispatch;
    public boolean empty = true;
    public boolean connected = true;

    /** Sends the stored hits, oldest first, and drops each one the listener sent. */
    public final synchronized void dispatch() {
        if (!storeReady) {
            pendingDispatch = true;
            return;
        }
        SQLiteDatabase database = listener == null ? null : hitDatabase.openDatabase("Error opening database for dispatch.");
        if (database == null) {
            return;
        }
        List<String> sent = new ArrayList<>();
        try (Cursor cursor = database.query("gtm_hits",
                new String[]{"hit_id", "hit_url", "hit_method", "hit_headers", "hit_body"},
                null, null, null, null, "hit_id ASC")) {
            while (cursor.moveToNext()) {
                if (listener.send(cursor.getString(1), cursor.getString(2), headers(cursor.getString(3)), cursor.getString(4))) {
                    sent.add(String.valueOf(cursor.getLong(0)));
                }
            }
        }
        hitDatabase.deleteHits(sent.toArray(new String[0]));
    }

    /** Keeps whether the store is empty and the device connected; dispatches run only while neither is false. */
    public final synchronized void updateState(boolean empty, boolean connected) {
        this.empty = empty;
        this.connected = connected;
        if (dispatchScheduler != null) {
            if (empty || !connected) {
                dispatchScheduler.cancel();
            } else {
                dispatchScheduler.start();
            }
        }
    }

    /** Reads whether the store is empty anew. */
    public final synchronized void update() {
        if (hitDatabase != null) {
            updateState(hitDatabase.getHitCount() == 0, connected);
        }
    }

    private static Map<String, String> headers(String json) {
        Map<String, String> headers = new HashMap<>();
        if (json != null) {
            try {
                JSONObject object = new JSONObject(json);
                for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    headers.put(key, object.getString(key));
                }
            } catch (JSONException e) {
                timber.log.Timber.w(e, "Stored hit headers are not JSON");
            }
        }
        return headers;
    }
}

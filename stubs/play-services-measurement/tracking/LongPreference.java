// Stand-in for Play services measurement (play-services-measurement*), an internal type it keeps out
// of its public API: used by tracking/UploadPreferences.java, stand-ins of the same library; only the
// members its callers use, written from them.
package tracking;

import android.content.SharedPreferences;

/** A long kept in shared preferences under one key; 0 until set. */
public final class LongPreference {
    private final SharedPreferences prefs;
    private final String key;

    public LongPreference(SharedPreferences prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    public final long get() {
        return prefs.getLong(key, 0L);
    }

    public final void set(long value) {
        prefs.edit().putLong(key, value).apply();
    }
}

// Stand-in for Play services measurement (play-services-measurement*), an internal type it keeps out
// of its public API: used by tracking/UploadManager.java, stand-ins of the same library; only the
// members its callers use, written from them.
package tracking;

import android.content.SharedPreferences;

/** When uploads last succeeded, failed and were throttled (wall-clock millis, 0 for never). */
public final class UploadPreferences {
    public final LongPreference lastSuccessfulUpload;
    public final LongPreference lastFailedUpload;
    public final LongPreference lastThrottledUpload;

    public UploadPreferences(SharedPreferences prefs) {
        lastSuccessfulUpload = new LongPreference(prefs, "last_upload");
        lastFailedUpload = new LongPreference(prefs, "last_upload_attempt");
        lastThrottledUpload = new LongPreference(prefs, "backoff");
    }
}

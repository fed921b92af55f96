// Stand-in for Play services measurement (play-services-measurement*), an internal type it keeps out
// of its public API: the type that analytics/upload/UploadCallback.kt names; only the members its
// callers use, written from them.
package tracking;

import java.util.List;
import java.util.Map;

/** Told how an upload went: the HTTP status, an error if the request failed, the body and headers. */
public interface UploadListener {
    void onUploadComplete(String appId, int status, Throwable error, byte[] body, Map<String, List<String>> responseHeaders);
}

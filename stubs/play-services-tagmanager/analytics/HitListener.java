// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that
// analytics/HitStoreTask.java names; only the members its callers use, written from them.
package analytics;

import java.util.Map;

/** Sends a stored hit; answers true once it has gone out, so the store may drop it. */
public interface HitListener {
    boolean send(String url, String method, Map<String, String> headers, String body);
}

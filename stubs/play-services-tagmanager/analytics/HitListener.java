package analytics;

import java.util.Map;

/** Sends a stored hit; answers true once it has gone out, so the store may drop it. */
public interface HitListener {
    boolean send(String url, String method, Map<String, String> headers, String body);
}

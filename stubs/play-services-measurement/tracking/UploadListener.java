package tracking;

import java.util.List;
import java.util.Map;

/** Told how an upload went: the HTTP status, an error if the request failed, the body and headers. */
public interface UploadListener {
    void onUploadComplete(String appId, int status, Throwable error, byte[] body, Map<String, List<String>> responseHeaders);
}

// Stand-in for Firebase Performance (com.google.firebase:firebase-perf), which is not served here:
// only the members the app's code calls, written from those callers.
package com.google.firebase.perf.metrics;

import com.google.firebase.perf.transport.TransportManager;
import com.google.firebase.perf.util.Timer;
import java.net.URL;

/** The timing of one network request. The stand-in records and reports nothing. */
public class HttpMetric {
    public HttpMetric(URL url, String httpMethod, TransportManager transportManager, Timer timer) {
    }

    public void start() {
    }

    public void stop() {
    }

    public void setRequestPayloadSize(long bytes) {
    }

    public void setResponsePayloadSize(long bytes) {
    }

    public void setResponseContentType(String contentType) {
    }

    public void setHttpResponseCode(int responseCode) {
    }

    /**
     * Ignored here; Firebase Performance keeps up to five custom attributes per metric, skipping
     * invalid ones.
     */
    public void putAttribute(String attribute, String value) {
    }
}

// Stand-in for Firebase Performance (com.google.firebase:firebase-perf), which is not served here:
// only the members the app's code calls, written from those callers.
package com.google.firebase.perf.transport;

/** Sends finished metrics. Without Firebase Performance there is nowhere to send them. */
public class TransportManager {
    private static final TransportManager INSTANCE = new TransportManager();

    public static TransportManager getInstance() {
        return INSTANCE;
    }
}

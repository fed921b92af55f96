package app.analytics4;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.google.firebase.FirebaseApp;

public final class AnalyticsProvider {
    public static volatile FirebaseAnalytics analytics;
    public static final Object lock = new Object();

    public static final FirebaseAnalytics getFirebaseAnalytics() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // instance. The default FirebaseApp must have been initialised before the first call.
        if (analytics == null) {
            synchronized (lock) {
                if (analytics == null) {
                    FirebaseApp app = FirebaseApp.getInstance();
                    analytics = FirebaseAnalytics.getInstance(app.getApplicationContext());
                }
            }
        }
        FirebaseAnalytics result = analytics;
        return result;
    }
}

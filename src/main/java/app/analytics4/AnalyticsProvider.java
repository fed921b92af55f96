package app.analytics4;

import com.google.firebase.analytics.FirebaseAnalytics;

import core.AppContainer;

public final class AnalyticsProvider {
    public static volatile FirebaseAnalytics analytics;
    public static final Object lock = new Object();

    public static final FirebaseAnalytics getFirebaseAnalytics() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // instance. ensureActive() runs before the first getInstance call.
        if (analytics == null) {
            synchronized (lock) {
                if (analytics == null) {
                    AppContainer container = AppContainer.getInstance();
                    container.ensureActive();
                    analytics = FirebaseAnalytics.getInstance(container.context);
                }
            }
        }
        FirebaseAnalytics result = analytics;
        return result;
    }
}

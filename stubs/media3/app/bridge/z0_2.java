package app.bridge;

import androidx.media3.exoplayer.analytics.AnalyticsCollector;

/** The player's queue of media periods; c is told whenever the queue changes. */
public class z0_2 {
    public final AnalyticsCollector c;

    public z0_2(AnalyticsCollector c) {
        this.c = c;
    }
}

// Stand-in for Media3 (androidx.media3), a player or session internal it keeps private: the type that
// app/bridge/TaskRunnable.java names; only the members its callers use, written from them.
package app.bridge;

import androidx.media3.exoplayer.analytics.AnalyticsCollector;

/** The player's queue of media periods; c is told whenever the queue changes. */
public class z0_2 {
    public final AnalyticsCollector c;

    public z0_2(AnalyticsCollector c) {
        this.c = c;
    }
}

package analytics;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.Clock;

public final class ElapsedTimer {
    public final Clock clock;
    public long startTime;

    public ElapsedTimer(Clock clock) {
        Preconditions.checkNotNull(clock);
        this.clock = clock;
    }

    /**
     * Records the current time as the start time.
     */
    public final void reset() {
        this.startTime = this.clock.currentTimeMillis();
    }

    /**
     * Returns true if {@link #reset()} has not been called, or if more than the
     * argument millis have passed since it was last called.
     */
    public final boolean hasElapsed(long millis) {
        // A start time of 0 means reset() was never called, so the first check always reports
        // elapsed.
        if (this.startTime == 0)
            return true;
        // The comparison is strict. With millis 1000, exactly 1000 ms after reset returns false.
        return this.clock.currentTimeMillis() - this.startTime > millis;
    }
}

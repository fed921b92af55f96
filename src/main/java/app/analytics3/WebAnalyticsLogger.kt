/*
 * Hands a tracking event to a one-shot job that reads the current status value and stores it as a
 * user property, and offers a Map-to-Bundle conversion.
 */
package app.analytics3

import android.os.Bundle
import androidx.core.os.bundleOf
import app.analytics2.TrackingEvent
import app.di8.StatusSource
import kotlinx.coroutines.CoroutineScope

class WebAnalyticsLogger(
    val scope: CoroutineScope,
    internal val repository: StatusSource,
) : AnalyticsTracker() {
    /** A page's setUserParam: the named user property gets the user's id. */
    suspend fun trackNonFirebaseEvent(event: TrackingEvent) {
        AnalyticsTrackingEventJob(this, event).run()
    }

    companion object {
        fun Map<String, *>.toBundle(): Bundle {
            val pairs = this.entries.map { (k, v) -> Pair(k, v) }
            // Each entry becomes a key-value pair spread into bundleOf; an empty map gives an
            // empty Bundle.
            return bundleOf(*pairs.toTypedArray())
        }
    }
}

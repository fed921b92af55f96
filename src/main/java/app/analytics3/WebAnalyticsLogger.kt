package app.analytics3

import android.os.Bundle
import androidx.core.os.bundleOf
import app.preferences.PreferencesRepository
import kotlinx.coroutines.CoroutineScope

class WebAnalyticsLogger(
    private val scope: CoroutineScope,
    internal val repository: PreferencesRepository,
) : AnalyticsTracker() {
    companion object {
        /**
         * Each map entry becomes one bundle entry. bundleOf throws for value types a Bundle cannot
         * hold.
         */
        fun Map<String, *>.toBundle(): Bundle {
            val pairs = this.entries.map { (k, v) -> Pair(k, v) }
            return bundleOf(*pairs.toTypedArray())
        }
    }
}

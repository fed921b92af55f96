/*
 * Applies the performance preference to Firebase Performance's collection flag and re-applies it
 * on every emitted value for as long as the scope lives.
 */
package app.analytics2

import com.google.firebase.perf.FirebasePerformance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import preferences.PreferenceKeys
import preferences.PreferencesManager
import timber.log.Timber

class PerformanceInitializer(
    private val context: CoroutineScope,
    private val settings: PreferencesManager
) {
    private val performance = FirebasePerformance.getInstance()

    init {
        context.launch {
            settings.preferenceFlow(PreferenceKeys.performanceEnabled).collect { enabled ->
                Timber.d("Firebase Performance enabled: $enabled")

                // Unlike Crashlytics, debug builds are not excluded here.
                performance.isPerformanceCollectionEnabled = enabled
            }
        }
    }
}

package app.analytics2

import app.settings.SettingKey
import app.settings.Settings
import app.settings.asFlow
import com.google.firebase.perf.FirebasePerformance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Despite its name, context is the coroutine scope that the setting is collected in.
 */
class PerformanceInitializer(
    private val context: CoroutineScope,
    private val settings: Settings
) {
    private val performance = FirebasePerformance.getInstance()

    init {
        context.launch {
            settings.boolean(SettingKey.FirebasePerformance).asFlow().collect { enabled ->
                Timber.d("Firebase Performance enabled: $enabled")

                // Follows every change of the setting, with no debug-build override, unlike
                // Crashlytics.
                performance.isPerformanceCollectionEnabled = enabled
            }
        }
    }
}

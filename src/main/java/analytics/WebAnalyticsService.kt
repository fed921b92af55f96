/*
 * Firebase screen views come from two triggers: the navigation listener passes each new
 * destination's label, and each consent emission passes the label of the destination that is
 * current then. Both go through logScreenView.
 */
package analytics

import androidx.core.os.bundleOf
import androidx.navigation.NavController
import app.analytics3.WebAnalyticsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import de.dorvonor.oneplatform.core.cmp.CmpManager
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Logs a screen view for each screen the app's navigation reaches, and again for the current
 * screen after each consent update, since collection may only just have been allowed.
 */
class WebAnalyticsService(private val logger: WebAnalyticsLogger) {

    /**
     * Each call adds another listener and another collector, which runs in the logger's scope
     * until that scope ends; call it once per controller.
     */
    fun init(navController: NavController, cmpManager: CmpManager) {
        navController.addOnDestinationChangedListener { _, destination, _ ->
            logScreenView(destination.label)
        }
        cmpManager.consentFlow
            .onEach { logScreenView(navController.currentDestination?.label) }
            .launchIn(logger.scope)
    }

    private fun logScreenView(screenName: CharSequence?) {
        // Destinations without a label log nothing.
        if (screenName == null) return
        logger.firebaseAnalytics.logEvent(
            FirebaseAnalytics.Event.SCREEN_VIEW,
            bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to screenName.toString())
        )
    }
}

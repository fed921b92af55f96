/*
 * Listens for navigation changes. On arriving at a top-level destination, it checks the stored
 * review and crash data and asks the prompter for an in-app review when every condition holds.
 */
package app.review

import android.app.Activity
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.ui.AppBarConfiguration
import kotlin.time.Duration.Companion.milliseconds
import logging.Logger

class NavReviewListener(
    private val config: AppBarConfiguration,
    private val activity: Activity,
    private val owner: ReviewPrompter
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        if (destination.id in config.topLevelDestinations) {
            // This count is persisted in preferences and is separate from the prompter's in-memory
            // sessionCount; both counts are checked below.
            val sessionCount = owner.context.preferences().getInt("session_count", 0)
            // The value is lazy, so the crash time is read only when the short-circuiting && chain
            // reaches the last condition.
            val sinceLastCrash by lazy(SinceLastCrashProvider(owner))
            // Ask only if never asked before, after enough sessions and long enough without a crash.
            val requestReview = owner.context.preferences().getLong("app_previewed_timestamp", 0L) == 0L &&
                    owner.sessionCount >= 2 && sessionCount >= 3 &&
                    (sinceLastCrash.milliseconds > ReviewPrompter.MAXIMUM_DELAY)
            // For example, a crash two days ago is below the three-day threshold, so no review is
            // requested.
            if (requestReview) {
                Logger.debug(
                    "Trigger App Review"
                )
                owner.requestReview(activity)
            }
        }
    }
}

/*
 * Builds a NavReviewListener from two values supplied at the call site, an AppBarConfiguration and
 * an Activity, plus the shared ReviewPrompter from the scope.
 */
package app.review

import android.app.Activity
import androidx.navigation.ui.AppBarConfiguration
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ReviewTriggerFactory : (Scope, ParametersHolder) -> NavReviewListener {
    override fun invoke(scope: Scope, params: ParametersHolder): NavReviewListener {
        // Both values must be supplied when the listener is requested, or resolution fails.
        val configuration = params.get<AppBarConfiguration>()
        val activity = params.get<Activity>()
        val reviewPrompter: ReviewPrompter = scope.get()
        return NavReviewListener(
            configuration, activity, reviewPrompter
        )
    }
}

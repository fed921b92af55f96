/*
 * Refresh callback that cancels the given coroutine scope, then asks the fragment to collect the
 * podcast list again.
 */
package app.podcasts.overview

import de.dorvonor.oneplatform.features.podcasts.ui.overview.PodcastOverviewFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class PodcastOverviewRefreshAction(
    val fragment: PodcastOverviewFragment,
    val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        scope.cancel()
        fragment.collectPodcastList()
    }
}

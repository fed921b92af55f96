/*
 * Callback that hides the error/offline page and shows the podcast list. It then cancels the given
 * scope and restarts podcast list collection on the fragment.
 */
package app.podcasts.overview

import android.view.View
import de.dorvonor.oneplatform.features.podcasts.ui.overview.PodcastOverviewFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class PodcastOverviewShowContentAction(
    val fragment: PodcastOverviewFragment,
    val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        with(fragment) {
            binding.errorAndOfflinePage.visibility = View.GONE
            binding.recyclerViewPodcasts.visibility = View.VISIBLE
            scope.cancel()
            collectPodcastList()
        }
    }
}

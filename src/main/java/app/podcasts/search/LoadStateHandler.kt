/*
 * Maps the adapter's combined paging load states onto the search fragment's views, using only the
 * refresh state: loading shows progress, a finished load shows results or the empty state, and an
 * error picks offline or generic error display.
 */
package app.podcasts.search

import android.view.View
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import de.dorvonor.oneplatform.features.podcasts.data.pagingsource.EmptySearchException
import java.net.UnknownHostException

class LoadStateHandler(
    private val fragment: PodcastEpisodeSearchFragment
) : (CombinedLoadStates) -> Unit {

    override fun invoke(loadState: CombinedLoadStates) {
        when (val refreshState = loadState.refresh) {
            is LoadState.Loading -> {
                with(fragment.binding) {
                    errorView.visibility = View.GONE
                    list.visibility = View.GONE
                    progress.visibility = View.VISIBLE
                    message.visibility = View.GONE
                }
            }
            is LoadState.NotLoading -> {
                // An empty adapter after a finished refresh means the search returned nothing.
                if (fragment.episodeRecyclerAdapter.itemCount == 0) {
                    fragment.showEmptyState()
                } else {
                    fragment.showResults(-1)
                }
            }

            is LoadState.Error -> {
                // An EmptySearchException returns early and leaves the views unchanged; an
                // unresolved host is shown as an offline error.
                when (refreshState.error) {
                    is EmptySearchException -> return
                    is UnknownHostException -> fragment.showError(isOfflineError = true)
                    else -> fragment.showError(isOfflineError = false)
                }
            }
        }
    }
}

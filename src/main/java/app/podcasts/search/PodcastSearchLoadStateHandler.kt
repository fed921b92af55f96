/*
 * Turns each CombinedLoadStates into view changes on the search fragment. A refresh in progress
 * shows only the progress indicator. A finished refresh shows either the empty result or the
 * results, and a failed one shows the error view unless the search was empty. All view work goes
 * through the fragment's binding, adapter and show methods.
 */
package app.podcasts.search

import android.view.View
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import de.dorvonor.oneplatform.features.podcasts.data.pagingsource.EmptySearchException
import de.dorvonor.oneplatform.features.podcasts.ui.search.PodcastSearchFragment
import java.net.UnknownHostException

internal class PodcastSearchLoadStateHandler(private val fragment: PodcastSearchFragment) : (CombinedLoadStates) -> Unit {
    /**
     * refresh is read twice, once for the when and once for the cast, because a property of a
     * class from another module gets no smart cast.
     */
    override fun invoke(loadState: CombinedLoadStates) {
        // Only the refresh load state is read here. Append and prepend states never change these
        // views.
        when (loadState.refresh) {
            is LoadState.Loading -> {
                // While refreshing, only the progress indicator stays visible. The error view,
                // list and message are hidden.
                fragment.binding.apply {
                    errorView.visibility = View.GONE
                    list.visibility = View.GONE
                    progress.visibility = View.VISIBLE
                    message.visibility = View.GONE
                }
            }
            is LoadState.NotLoading -> {
                // Zero items after a finished refresh is treated as an empty result, not as an
                // error.
                if (fragment.podcastRecyclerAdapter.itemCount == 0) {
                    // The adapter's itemCount decides between the two branches at the moment this
                    // state arrives.
                    fragment.showEmptyResults()
                } else {
                    // Here -1 is passed instead of a real count.
                    fragment.showResultCount(-1)
                }
            }
            is LoadState.Error -> {
                // An EmptySearchException leaves the views unchanged. Only an UnknownHostException
                // passes true to showError.
                when ((loadState.refresh as LoadState.Error).error) {
                    is EmptySearchException -> {}
                    is UnknownHostException -> fragment.showError(true)
                    else -> fragment.showError(false)
                }
            }
        }
    }
}

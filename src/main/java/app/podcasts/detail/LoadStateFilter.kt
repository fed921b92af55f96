/*
 * Passes load states on to the wrapped collector only when refresh is NotLoading, which drops
 * Loading and Error refresh states.
 */
package app.podcasts.detail

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import kotlinx.coroutines.flow.FlowCollector

class LoadStateFilter(private val downstream: FlowCollector<CombinedLoadStates>) :
    FlowCollector<CombinedLoadStates> {

    override suspend fun emit(value: CombinedLoadStates) {
        if (value.refresh is LoadState.NotLoading) {
            downstream.emit(value)
        }
    }
}

/*
 * Holds the raw search text and exposes it as a query stream that waits 300 ms after the last
 * change, then drops short queries.
 */
package podcast.ui.main

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce

internal class PodcastMainViewModel : ViewModel() {
    val searchQuery = MutableStateFlow("")

    val queryFlow = searchQuery.asStateFlow().debounce(300L).let {
        FilteredQueryFlow(it)
    }

    class FilteredQueryFlow(private val flow: Flow<String>) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            flow.collect(FilteredQueryCollector(collector))
        }

        class FilteredQueryCollector(private val collector: FlowCollector<String>) : FlowCollector<String> {
            override suspend fun emit(value: String) {
                // Passing values are emitted untrimmed. For example, " abc" passes as " abc",
                // while "ab " (trimmed length 2) is dropped. Clearing the field to empty emits
                // nothing.
                if (value.trim().length >= 3) {
                    collector.emit(value)
                }
            }
        }
    }
}

/*
 * Narrows a flow of per-widget news maps to the list of a single widget by wrapping each
 * downstream collector.
 */
package widgets.cache

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import news.NewsItem

internal class CachedNewsFlow(
    private val upstream: Flow<Map<Int, List<NewsItem>>>,
    private val widgetId: Int,
) : Flow<List<NewsItem>?> {

    /**
     * Cold: every collection starts a new upstream collection, and each upstream map yields one
     * emission even when this widget's list is unchanged.
     */
    override suspend fun collect(collector: FlowCollector<List<NewsItem>?>) {
        upstream.collect(WidgetNewsCollector(collector, widgetId))
    }

    // Emits the news of one widget, or null when there are none
    class WidgetNewsCollector(
        private val downstream: FlowCollector<List<NewsItem>?>,
        private val widgetId: Int,
    ) : FlowCollector<Map<Int, List<NewsItem>>> {
        override suspend fun emit(value: Map<Int, List<NewsItem>>) {
            // With widgetId 5, {3=[a], 5=[]} emits null, {3=[a]} emits null and {5=[b]} emits [b].
            downstream.emit(value[widgetId]?.takeIf { it.isNotEmpty() })
        }
    }
}

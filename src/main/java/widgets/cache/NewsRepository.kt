/*
 * Splits access to the shared news cache into a per-widget reader and a per-widget writer, both
 * going through the same NewsCache.
 */
package widgets.cache

import kotlinx.coroutines.flow.Flow
import news.NewsItem

/** Reads the cached news of one widget: null when there are none. */
class NewsRepository internal constructor(private val cache: NewsCache) {
    /**
     * CachedNewsFlow is given the cache's whole data stream together with this widgetId.
     */
    fun read(widgetId: Int): Flow<List<NewsItem>?> = CachedNewsFlow(cache.data, widgetId)
}

/** Replaces the cached news of one widget. */
class WidgetRepository internal constructor(private val cache: NewsCache) {
    suspend fun write(widgetId: Int, news: List<NewsItem>) {
        cache.updateData(NewsCacheWriter(widgetId, news))
    }
}

/*
 * DataStore-style update transform that stores one widget's news list, keeping every other
 * widget's entry.
 */
package widgets.cache

import news.NewsItem

internal class NewsCacheWriter(
    private val widgetId: Int,
    private val news: List<NewsItem>,
) : suspend (Map<Int, List<NewsItem>>) -> Map<Int, List<NewsItem>> {

    override suspend fun invoke(current: Map<Int, List<NewsItem>>): Map<Int, List<NewsItem>> {
        // Copying leaves current untouched: {1=[a], 2=[b]} with widget 2 and [c] returns {1=[a],
        // 2=[c]}.
        val copyMap = current.toMutableMap()
        copyMap[widgetId] = news
        return copyMap
    }
}

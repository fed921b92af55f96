/*
 * Wraps the list of news items returned by the ticker endpoint.
 */
package widgets.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A response without a feed field decodes to an empty list.
 */
@Serializable
@SerialName("de.dorvonor.oneplatform.features.widgets.data.remote.NewsFeed")
data class NewsFeed(
    val feed: List<NewsItem> = emptyList()
) {
    companion object
}

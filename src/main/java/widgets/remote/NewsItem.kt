/*
 * Describes one ticker entry decoded from the feed JSON, mapping snake_case keys and parsing both
 * timestamps with InstantSerializer.
 */
package widgets.remote

import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serialization.InstantSerializer

/**
 * Only url, headline and release_date must be present; every other field falls back to null when
 * its key is absent.
 */
@Serializable
@SerialName("de.dorvonor.oneplatform.features.widgets.data.remote.NewsItem")
data class NewsItem(
    val url: String,
    val overline: String? = null,
    val headline: String,
    @SerialName("release_date")
    @Serializable(with = InstantSerializer::class)
    val releaseDate: Instant,
    @SerialName("teaser_big")
    val teaserBig: String? = null,
    @SerialName("teaser_small")
    val teaserSmall: String? = null,
    @SerialName("free_until")
    @Serializable(with = InstantSerializer::class)
    val freeUntil: Instant? = null,
    val description: String? = null
) {
    companion object
}

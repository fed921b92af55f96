package podcast.model

import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A podcast of the feed with one page of its episodes, newest first. thumbnailHighlight may be
 * missing.
 */
@Serializable
@SerialName("de.dorvonor.oneplatform.data.remote.podcast.model.Podcast")
data class Podcast(
    val id: String,
    val title: String,
    val description: String,
    val totalCount: Int,
    val thumbnailSmall: String,
    val thumbnailBig: String,
    val thumbnailHighlight: String? = null,
    val episodes: List<Episode> = emptyList()
) {
    /**
     * One episode of a page; episode is its number, url the audio file. endOfPage is 1 on the
     * episodes of the last page.
     */
    @Serializable
    @SerialName("de.dorvonor.oneplatform.data.remote.podcast.model.Podcast.Episode")
    data class Episode(
        val id: String,
        val episode: Int,
        val title: String,
        val description: String? = null,
        @Serializable(with = DateSerializer::class)
        val publishDate: Date? = null,
        val duration: Int? = null,
        val url: String,
        val endOfPage: Int = 0
    )
}

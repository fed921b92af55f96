package podcast.model

import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key "id" maps to episodeId. The parent logo keys carry the full "300x300" and "630x630"
 * suffixes. Only description, publishDate and duration may be missing.
 */
@Serializable
@SerialName("de.dorvonor.oneplatform.data.remote.podcast.model.PodcastWithEpisode")
data class PodcastWithEpisode(
    @SerialName("id")
    val episodeId: String,
    val title: String,
    val description: String? = null,
    @Serializable(with = DateSerializer::class)
    val publishDate: Date? = null,
    val duration: Int? = null,
    val url: String,
    /** The ID of the podcast parent. */
    val parentId: String,
    /** The title of the podcast parent. */
    val parentTitle: String,
    /** Logo of the podcast 300x300px. */
    @SerialName("parentLogo300x300")
    val parentLogo300: String,
    /** Logo of the podcast 630x630px. */
    @SerialName("parentLogo630x630")
    val parentLogo630: String
)

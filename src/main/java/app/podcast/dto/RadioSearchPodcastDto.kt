/*
 * Serializable search result holding matching playables, the searched tag and a total count;
 * absent fields take empty or zero defaults.
 */
package app.podcast.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.dorvonor.oneplatform.data.remote.podcast.model.radioPodcast.podcastSearchDto.RadioSearchPodcastDto")
data class RadioSearchPodcastDto(
    val playables: List<Playable> = emptyList(),
    val searchTag: SearchTag = SearchTag(),
    val totalCount: Int = 0
)

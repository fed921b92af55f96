/*
 * An episode search response holds its episodes and a totalCount, which default to empty and zero
 * when missing.
 */
package podcast.episodesearch

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.dorvonor.oneplatform.data.remote.podcast.model.radioPodcast.episodeSearchDto.RadioSearchPodcastEpisodeDto")
data class RadioSearchPodcastEpisodeDto(
  val episodes: List<Episode> = emptyList(),
  val totalCount: Int = 0
)

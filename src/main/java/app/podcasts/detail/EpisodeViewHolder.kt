/*
 * Holds one row's binding together with the callbacks and analytics tracker that the row's click
 * listeners invoke.
 */
package app.podcasts.detail

import app.analytics3.PodcastPlayTracker
import androidx.recyclerview.widget.RecyclerView
import ui.bindings.PodcastEpisodeItemBinding
import de.dorvonor.oneplatform.features.podcasts.model.PodcastEpisode

class EpisodeViewHolder(
  val binding: PodcastEpisodeItemBinding,
  val onDetailClick: (PodcastEpisode) -> Unit,
  val onPlayClick: (PodcastEpisode) -> Unit,
  val onPauseClick: () -> Unit,
  val podcastAnalyticsLogger: PodcastPlayTracker
) : RecyclerView.ViewHolder(binding.root)

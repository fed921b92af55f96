/*
 * Binds paged episode view states to list rows, showing the title, a date and remaining-time
 * summary, a finished marker, a play/pause button or buffering spinner, and a timebar.
 * onCreateViewHolder builds each row's binding by looking up every child view, then hands the
 * constructor's callbacks and tracker to the EpisodeViewHolder. onBindViewHolder reads them back
 * from the holder inside its click listeners. EpisodeDiffCallback matches rows by episode id and
 * rebinds a row when its whole view state differs.
 */
package app.podcasts.detail

import app.analytics3.PodcastPlayTracker
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import ui.bindings.PodcastEpisodeItemBinding
import de.dorvonor.np.R
import de.dorvonor.oneplatform.features.podcasts.model.PodcastEpisode
import de.dorvonor.oneplatform.features.podcasts.ui.custom.PlayerTimebar
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.time.Duration
import app.podcasts.ui.PodcastEpisodeViewState

class EpisodeAdapter(
    private val podcastAnalyticsLogger: PodcastPlayTracker,
    private val onDetailClick: (PodcastEpisode) -> Unit,
    private val onPlayClick: (PodcastEpisode) -> Unit,
    private val onPauseClick: () -> Unit
) : PagingDataAdapter<PodcastEpisodeViewState, EpisodeViewHolder>(EpisodeDiffCallback) {

  override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
    // getItem returns null for paging placeholders, and then nothing is set, so the row keeps
    // whatever it showed before.
    val episode = getItem(position)
    if (episode != null) {
      with(holder.binding) {
        textPodcastTitle.text = episode.episode.title
        val context = root.context
        textPodcastDesc.text = with(episode.episode) {
          // The summary stays empty when there is no publish date or the episode duration is zero.
          return@with if (pubDate != null && duration != Duration.ZERO) {
            val duration = when {
              isCompleted() -> context.getString(R.string.podcast_episode_detail_finished)
              // An unselected episode that has not been started shows its full length in whole
              // minutes, so 45m30s shows as 45.
              !episode.isSelected && this.position.inWholeSeconds <= 0L -> {
                context.getString(R.string.podcast_episode_detail_duration, duration.inWholeMinutes.toInt())
              }
              else -> {
                // Remaining time is duration minus position. For example, 30 min with 10 min
                // played gives 20 minutes, while 29m20s played gives 0 minutes and falls through
                // to 40 seconds.
                val restDuration = duration - this.position
                val restMinutes = restDuration.inWholeMinutes.toInt()
                if (restMinutes > 0) {
                  context.resources.getQuantityString(R.plurals.podcast_episode_detail_duration_minutes_still, restMinutes, restMinutes)
                } else {
                  val restSeconds = restDuration.inWholeSeconds.toInt()
                  context.resources.getQuantityString(R.plurals.podcast_episode_detail_duration_seconds_still, restSeconds, restSeconds)
                }
              }
            }
            val date = pubDate.toLocalDate()
            // The date is formatted as day, full month name and four-digit year in the device
            // locale.
            val dateS = context.getString(R.string.podcast_episode_detail_date, DateTimeFormatter.ofPattern("dd. MMMM yyyy", Locale.getDefault()).format(date))
            return@with "$dateS $duration"
          } else {
            return@with ""
          }
        }

        with(imagePodcastFinished) {
          visibility = if (episode.episode.isCompleted()) View.VISIBLE else View.GONE
        }

        root.setOnClickListener {
          holder.onDetailClick(episode.episode)
        }

        with(imagePlay) {
          setOnClickListener {
            // While buffering, a tap is only logged as a pause, and no playback callback runs.
            // While playing, the tap pauses. Otherwise it plays this episode.
            when {
              episode.isBuffering -> holder.podcastAnalyticsLogger.logStreamPauseEpisodeOnRowButton()
              episode.isPlaying -> {
                holder.podcastAnalyticsLogger.logStreamPauseEpisodeOnRowButton()
                holder.onPauseClick()
              }
              else -> {
                holder.podcastAnalyticsLogger.logStreamPlayEpisodeFromRowButton()
                holder.onPlayClick(episode.episode)
              }
            }
          }
          // The icon follows isPlaying only, so a buffering row keeps the play icon, hidden behind
          // the spinner.
          setImageResource(if (episode.isPlaying) R.drawable.ic_pause_circle else R.drawable.ic_play_circle)
        }

        holder.itemView.apply {
          isSelected = episode.isSelected
        }
        // INVISIBLE rather than GONE keeps the play button's space, so the row layout does not
        // shift while the spinner shows.
        imagePlay.visibility = if (episode.isBuffering) View.INVISIBLE else View.VISIBLE
        progressBuffering.visibility = if (episode.isBuffering) View.VISIBLE else View.GONE

        with(playerTimebar) {
          // Unselected rows hide the timebar when the episode is finished or was never started.
          // The selected row always shows it.
          if (!episode.isSelected && (episode.episode.isCompleted() || episode.episode.position.inWholeSeconds == 0L)) {
            visibility = View.GONE
          } else {
            // The maximum comes from the view state's duration, not the episode's, and falls back
            // to 1 second when it is null.
            max = (episode.duration?.inWholeSeconds ?: 1).toInt()
            progress = episode.episode.position.inWholeSeconds.toInt()
            visibility = View.VISIBLE
          }
        }
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder {
    val layoutInflater = LayoutInflater.from(parent.context)
    // attachToRoot is false because RecyclerView attaches the row itself.
    val v = layoutInflater.inflate(R.layout.recycler_podcast_episode_item, parent, false)
    // Fails with the resource name of the first required child view that is missing
    fun <T : View> requireView(id: Int): T =
      v.findViewById<T>(id) ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(id))
    // The root is cast to ConstraintLayout, so a different root type in the layout throws
    // ClassCastException here.
    val binding = PodcastEpisodeItemBinding(v as ConstraintLayout, requireView<ImageView>(R.id.image_play), requireView<ImageView>(R.id.image_podcast_finished), requireView<PlayerTimebar>(R.id.player_timebar), requireView<ProgressBar>(R.id.progress_buffering), requireView<TextView>(R.id.text_podcast_desc), requireView<TextView>(R.id.text_podcast_title))
    return EpisodeViewHolder(binding, onDetailClick, onPlayClick, onPauseClick, podcastAnalyticsLogger)
  }

  object EpisodeDiffCallback : DiffUtil.ItemCallback<PodcastEpisodeViewState>() {
    /**
     * Relies on the view state's equals, so any difference it detects rebinds the row.
     */
    override fun areContentsTheSame(oldItem: PodcastEpisodeViewState, newItem: PodcastEpisodeViewState): Boolean {
      return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: PodcastEpisodeViewState, newItem: PodcastEpisodeViewState): Boolean {
      // Identity by episodeId lets a changed episode update in place instead of being removed and
      // reinserted.
      return oldItem.episode.episodeId == newItem.episode.episodeId
    }
  }

}

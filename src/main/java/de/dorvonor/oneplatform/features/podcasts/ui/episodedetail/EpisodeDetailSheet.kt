/*
 * Fills the sheet from its navigation arguments and routes each control to the view model through
 * action objects launched in the view model's scope. It also starts a collector in the view's
 * lifecycle scope that receives the whole sheet and keeps the player area current. Scrubbing sets
 * the seeking flag and releasing clears it, and only a completed scrub seeks.
 */
package de.dorvonor.oneplatform.features.podcasts.ui.episodedetail

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.media3.ui.TimeBar
import androidx.navigation.fragment.navArgs
import app.podcasts.episodedetail.EpisodeDetailCollectUiState
import app.podcasts.episodedetail.EpisodeDetailSheetArgs
import app.podcasts.episodedetail.EpisodeDetailSheetViewModel
import app.podcasts.episodedetail.SeekBackAction
import app.podcasts.episodedetail.SeekToPositionAction
import app.podcasts.episodedetail.TogglePlayStateAction
import auth.login.ActionClickListener
import coil.load
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import de.dorvonor.np.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ui.bindings.PodcastDetailBinding
import viewbinding.viewBinding
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * Bottom sheet for one episode: cover, titles, description and the player controls (play/pause
 * and a time bar to scrub), which follow the player once a second while this episode is loaded.
 */
class EpisodeDetailSheet : BottomSheetDialogFragment(R.layout.sheet_episode_detail) {

    val args: EpisodeDetailSheetArgs by navArgs()

    /**
     * The episode from the arguments becomes the view model's constructor parameter through Koin,
     * so each sheet gets a view model for its own episode.
     */
    val viewModel: EpisodeDetailSheetViewModel by viewModel { parametersOf(args.podcastEpisode) }

    val binding by viewBinding(PodcastDetailBinding::bind)

    /** True while the time bar is dragged; the position text then follows the drag, not the player. */
    var seeking = false

    /**
     * Hours appear only when non-zero: 3725 s gives 1:02:05 and 65 s gives 01:05. Minutes are
     * padded to two digits in both forms.
     */
    fun formatTime(duration: Duration): String = duration.toComponents { hours, minutes, seconds, _ ->
        if (hours > 0) "%d:%02d:%02d".format(hours, minutes, seconds) else "%02d:%02d".format(minutes, seconds)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val episode = args.podcastEpisode
        binding.title.text = episode.title
        binding.subtitle.text = args.podcastItem.title
        binding.description.text = episode.description
        // Using the memory-cache key passed in the arguments lets Coil reuse a bitmap already
        // cached under that key.
        binding.artwork.load(args.podcastItem.thumbnailSmall) { memoryCacheKey(args.sharedImageMemoryKey) }

        binding.player.close.setOnClickListener {
            // The close view toggles play and pause. Launching in the view model's scope lets the
            // action finish even if the sheet's view is gone.
            viewModel.viewModelScope.launch { TogglePlayStateAction(viewModel)() }
        }
        view.findViewById<View>(R.id.image_fastforward).setOnClickListener(ActionClickListener(1, this))
        view.findViewById<View>(R.id.image_fastbackward).setOnClickListener {
            viewModel.viewModelScope.launch { SeekBackAction(viewModel)() }
        }
        binding.player.timeBar.addListener(object : TimeBar.OnScrubListener {
            override fun onScrubStart(timeBar: TimeBar, position: Long) {
                seeking = true
            }

            override fun onScrubMove(timeBar: TimeBar, position: Long) {
                // Only the text follows the drag; the player does not seek until the scrub stops.
                binding.player.subtitle.text = formatTime(position.milliseconds)
            }

            override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
                seeking = false
                // A cancelled scrub only clears the flag and does not seek.
                if (!canceled) viewModel.viewModelScope.launch { SeekToPositionAction(viewModel, position)() }
            }
        })

        // Collection runs in the view's lifecycle scope, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { EpisodeDetailCollectUiState(this@EpisodeDetailSheet).invokeSuspend() }
    }
}

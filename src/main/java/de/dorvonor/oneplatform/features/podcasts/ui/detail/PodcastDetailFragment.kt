/*
 * Shows one podcast's detail screen: a header with an expandable description and a play button, a
 * paged episode list, and playback. Koin supplies the view model, built from the podcast id and
 * item in the navigation arguments, and the play tracker. The host activity must implement
 * PodcastPlayer: onAttach takes it and onDetach drops it. onViewCreated wires the header, builds
 * the episode adapter and list, then starts coroutines on the view's lifecycle scope. The helper
 * objects it creates are handed this fragment or its view model.
 */
package de.dorvonor.oneplatform.features.podcasts.ui.detail

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.transition.TransitionInflater
import de.dorvonor.np.R
import de.dorvonor.oneplatform.features.podcasts.model.PodcastEpisode
import de.dorvonor.oneplatform.util.ui.autoCleared
import viewbinding.viewBinding
import kotlinx.coroutines.launch
import app.analytics3.PodcastPlayTracker
import app.podcasts.detail.EpisodeDetailsHandler
import app.podcasts.detail.InitialEpisodesLoader
import app.podcasts.detail.LoadErrorHandler
import app.podcasts.detail.LoadStateFooterAdapter
import app.podcasts.detail.LoadingStateCollector
import app.podcasts.detail.PagingStateCollector
import app.podcasts.detail.PausePlaybackAction
import app.podcasts.detail.EpisodeAdapter
import app.podcasts.detail.PodcastPlayHandler
import app.podcasts.detail.playEpisode
import ui.bindings.HomeBinding
import app.podcasts.detail.PodcastCollector
import app.podcasts.detail.PodcastDetailFragmentArgs
import app.podcasts.detail.PodcastDetailViewModel
import app.podcasts.detail.ShowMoreToggleHandler
import app.podcasts.detail.ShowMoreVisibilityUpdater
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.podcast.player.PodcastPlayer

class PodcastDetailFragment : Fragment(R.layout.fragment_podcast_detail) {

    val args: PodcastDetailFragmentArgs by navArgs()

    /**
     * Resolved lazily on first access, so the navigation arguments must already be set; the id and
     * the item are passed to the Koin definition in that order.
     */
    val viewModel: PodcastDetailViewModel by viewModel {
        parametersOf(args.podcastId, args.podcastItem)
    }

    val analyticsTracker: PodcastPlayTracker by inject()

    val binding by viewBinding(HomeBinding::bind)

    /**
     * Nullable so that playPodcast skips showing the player while the fragment is detached.
     */
    var player: PodcastPlayer? = null
    var adapter: EpisodeAdapter by autoCleared()
    var refreshErrorShown: Boolean = false
    /**
     * Lives on the fragment instance rather than the view, so a recreated view does not autoplay
     * again once the flag is set.
     */
    private var autoplayDone: Boolean = false

    /**
     * Playback starts in the fragment's lifecycle scope, not the view's, and the player is shown
     * at once without waiting for that coroutine.
     */
    fun playPodcast(episode: PodcastEpisode) {
        lifecycleScope.launch { viewModel.playEpisode(episode) }
        player?.showPlayer()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws IllegalStateException when the host context does not implement PodcastPlayer.
        player = context as? PodcastPlayer
            ?: error("Implement PodcastPlayer")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedElementEnterTransition = TransitionInflater.from(requireContext())
            .inflateTransition(R.transition.shared_image)
    }

    override fun onDetach() {
        super.onDetach()
        player = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.header.description.setOnStateChanged(
            ShowMoreToggleHandler(
                binding.header,
                this,
                binding.header.description
            )
        )
        // Runs once, just before the description is first drawn, when its laid-out size is known.
        OneShotPreDrawListener.add(
            binding.header.description,
            ShowMoreVisibilityUpdater(
                binding.header.description,
                this
            )
        )

        binding.header.subtitle.setOnClickListener {
            binding.header.description.toggle()
        }
        binding.header.button.setOnClickListener {
            // Plays the first loaded episode; an empty list or a null first item does nothing.
            adapter.snapshot().firstOrNull()?.let { playPodcast(it.episode) }
        }

        adapter = EpisodeAdapter(
            analyticsTracker,
            EpisodeDetailsHandler(this),
            PodcastPlayHandler(this),
            PausePlaybackAction(viewModel)
        )

        // Inside this block a bare adapter means the RecyclerView's adapter, so the fragment's
        // adapter is qualified; the footer-wrapped adapter is what gets attached, and change
        // animations are turned off.
        with(binding.list) {
            adapter = this@PodcastDetailFragment.adapter.withLoadStateFooter(
                LoadStateFooterAdapter(this@PodcastDetailFragment.adapter)
            )

            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }

        // The listener goes on the episode adapter itself, not on the wrapper with the footer.
        adapter.addLoadStateListener(LoadErrorHandler(this))

        val dividerItemDecoration =
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // The !! throws if the divider drawable cannot be loaded.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.divider_podcast_episode)!!)
        binding.list.addItemDecoration(dividerItemDecoration)

        if (args.autoplay && !autoplayDone) {
            viewLifecycleOwner.lifecycleScope.launch {
                InitialEpisodesLoader(this@PodcastDetailFragment).loadInitialEpisodes()
                // Set only after loadInitialEpisodes returns; if the view is destroyed first, the
                // coroutine is cancelled, the flag stays false and the next view tries again.
                autoplayDone = true
            }
        }
        // Each collector runs in its own coroutine on the view's lifecycle scope, so all of
        // them are cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            PagingStateCollector(this@PodcastDetailFragment).collectEpisodes()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            PodcastCollector(this@PodcastDetailFragment).collectPodcast()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            LoadingStateCollector(this@PodcastDetailFragment).collectLoadingState()
        }
    }
}

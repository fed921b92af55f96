/*
 * Wires the sheet's BottomSheetBehavior, click listeners and motion layout to a view model, with
 * all async work running in the given coroutine scope. Construction does the whole setup. It
 * registers the saved-state provider, hides the sheet, links slide progress to the motion layout,
 * sets the peek height after the bottom navigation's layout, and starts collecting the view
 * model's player state. Each state emission refreshes the titles and the play icon, and it raises
 * a hidden sheet to collapsed once playback is not idle. The tracker and UriFactory come from Koin
 * on first use through lazy wrappers.
 */
package app.podcast.player

import android.view.View
import androidx.activity.ComponentActivity
import androidx.core.view.doOnLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.BundleProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.media3.common.Player
import androidx.navigation.NavController
import androidx.savedstate.SavedStateRegistry
import app.analytics3.PodcastPlayTracker
import app.featureflags.UriFactory
import app.podcasts.ui.PlayerState
import auth.login.ActionClickListener
import auth.login.SheetClickListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.dorvonor.np.R
import de.dorvonor.oneplatform.features.podcasts.ui.player.custom.SavingMotionLayout
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ui.bindings.FullPlayerBinding

/**
 * The main screen's persistent podcast player sheet (podcast_player.xml): hidden until an episode is
 * loaded, then the mini player above the bottom navigation (collapsed) or the full player
 * (expanded). The sheet state is saved under "PLAYER_STATE_PROVIDER" and restored by
 * initializePodcastPlayer.
 */
class PodcastPlayerImpl(
    root: SavingMotionLayout,
    val scope: CoroutineScope,
    activity: ComponentActivity,
    lifecycle: Lifecycle,
    val bottomNavigation: BottomNavigationView,
    navHostFragment: FragmentContainerView,
    val playerStateProvider: NavController,
    val controller: SavedStateRegistry,
) : PodcastPlayer {
    @JvmField val binding: FullPlayerBinding = FullPlayerBinding.bind(root)
    /**
     * BottomSheetBehavior.from throws unless root's layout params carry a BottomSheetBehavior, so
     * root must be a direct child of a CoordinatorLayout with that behaviour.
     */
    @JvmField val bottomSheetBehavior: BottomSheetBehavior<SavingMotionLayout> = BottomSheetBehavior.from(root)
    /**
     * Declared lazy, but the playerState collection at the end of init reads it, so the view model
     * is in fact created during construction.
     */
    val viewModel: PodcastPlayerViewModel by lazy(ViewModelFactory(activity))
    /**
     * The tracker is resolved from Koin the first time analyticsLazy.value is read and then
     * reused.
     */
    @JvmField val analyticsLazy: Lazy<PodcastPlayTracker> = lazy(PodcastPlayTrackerLazy(activity))
    val uriFactoryLazy: Lazy<UriFactory> = lazy(UriFactoryLazy(activity))

    /** The loaded episode's duration; null while it is unknown. */
    val episodeState: Flow<Duration?> get() = viewModel.playerState.map { it.duration }

    init {
        // SavedStateRegistry throws if this key is already registered, so only one instance may
        // register with a given registry.
        controller.registerSavedStateProvider("PLAYER_STATE_PROVIDER", BundleProvider(1, this))
        // Starts hidden so the sheet stays out of view until showState sees a non-idle state.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) = Unit

            // The slide offset runs from -1 (hidden) through 0 (collapsed) to 1 (expanded). Moving
            // between hidden and collapsed therefore keeps the layout at the mini player after
            // clamping.
            override fun onSlide(bottomSheet: View, slideOffset: Float) = applySlideOffset(slideOffset)
        })
        root.setOnClickListener(SheetClickListener(2, this))
        binding.close.setOnClickListener(ActionClickListener(2, this))
        binding.playPause.setOnClickListener { viewModel.togglePlayState() }
        binding.rewind.setOnClickListener { scope.launch { viewModel.playerSeekBack() } }
        binding.forward.setOnClickListener { viewModel.playerSeekForward() }
        binding.podcastList.setOnClickListener { scope.launch { navigateToPodcast() } }
        // doOnLayout runs now if the navigation is already laid out, otherwise after its next
        // layout, so the peek height is set once sizes exist.
        bottomNavigation.doOnLayout {
            setPeekHeight(bottomSheetBehavior, root.resources.getDimensionPixelSize(R.dimen.podcast_mini_player_height))
        }
        // Each lifecycle event launches bindPlayerToTimebar with that event, including the
        // catch-up events that an observer receives when it is added.
        lifecycle.addObserver(LifecycleEventObserver { _, event -> scope.launch { bindPlayerToTimebar(event) } })
        // The initialization and the timebar setup run as separate coroutines, and neither waits
        // for the other.
        scope.launch { initializePodcastPlayer() }
        scope.launch { setupTimebar() }
        // showState runs for every emission for as long as the scope lives.
        viewModel.playerState.onEach(::showState).launchIn(scope)
    }

    /** Moves the layout between the mini (0) and the full player (1) as the sheet slides. */
    fun applySlideOffset(slideOffset: Float) {
        // For example, an offset of 0.5 halfway up gives progress 0.5, and -0.4 while hiding gives
        // 0.
        binding.motionLayout.progress = slideOffset.coerceIn(0f, 1f)
    }

    /** Shows the mini player once an episode is loaded, with its titles and the play/pause icon. */
    private fun showState(state: PlayerState) {
        // Only a hidden sheet is moved here, so later states never undo the user's collapse or
        // expansion. STATE_IDLE keeps the sheet hidden.
        if (state.playbackState != Player.STATE_IDLE && bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        binding.title.text = state.mediaTitle
        binding.titleCollapsed.text = state.mediaTitle
        binding.artistTitle.text = state.mediaArtist
        binding.artistTitleCollapsed.text = state.mediaArtist
        binding.caption.text = state.mediaDescription
        binding.playPause.setImageResource(if (state.isPlaying) R.drawable.ic_pause_circle else R.drawable.ic_play_circle)
    }

    /** Collapses the full player to the mini player (Back, close, the podcast list); a hidden sheet stays hidden. */
    override fun hide() {
        // Collapsing a hidden sheet would raise it to the peek height and bring the mini player
        // into view.
        if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    /** Opens the full player, as when an episode is started from its podcast's page. */
    override fun showPlayer() {
        // Expands even from hidden, without the idle check that showState applies.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}

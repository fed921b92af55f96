package podcast

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.savedstate.SavedStateRegistry
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.CoroutineScope

/**
 * The main screen's podcast player sheet: hidden until a podcast plays, collapsed above the bottom
 * navigation, expanded over the content. The player's own views and playback come with the
 * player feature.
 */
class PodcastPlayerController(
    playerView: ViewGroup,
    private val scope: CoroutineScope,
    private val activity: ComponentActivity,
    private val lifecycle: Lifecycle,
    private val bottomNavigation: BottomNavigationView,
    private val navHostFragment: FragmentContainerView,
    private val navController: NavController,
    private val savedStateRegistry: SavedStateRegistry,
) {
    val bottomSheetBehavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(playerView)

    /** Collapses an expanded player to its bar. */
    fun hide() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    fun showPlayer() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}

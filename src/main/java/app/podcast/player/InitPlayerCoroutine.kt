/*
 * Restores the player's bottom sheet once at startup: it takes the first player state from the
 * view model and stops if there is none, then reads the saved sheet state from the controller.
 * Unless playback is idle, it hides the sheet or expands it again, applying full slide offset on
 * each emission of the root view's attachedFlow.
 */
package app.podcast.player

import androidx.media3.common.Player
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Logger

internal suspend fun PodcastPlayerImpl.initializePodcastPlayer() {
  val playerState = viewModel.playerState.first()
  if (playerState == null) {
    Logger.warn("initializePodcastPlayer: No playerState found")
    return
  }

  // Null when the controller returns no bundle for this key.
  val playerSheetState: Int? =
    controller
      .consumeRestoredStateForKey("PLAYER_STATE_PROVIDER")
      ?.getInt("PLAYER_STATE_BOTTOM_SHEET")

  // An idle player keeps the sheet as it is.
  if (playerState.playbackState != Player.STATE_IDLE) {
    // A missing saved state hides the sheet just as any non-expanded one does.
    if (playerSheetState == null || playerSheetState != BottomSheetBehavior.STATE_EXPANDED) {
      hide()
    } else {
      bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
      binding.root
        .attachedFlow(TrueSupplier)
        .onEach { applySlideOffset(1f) }
        .launchIn(scope)
    }
  }
}

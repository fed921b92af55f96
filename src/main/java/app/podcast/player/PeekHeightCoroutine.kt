/*
 * Sets the sheet's peek height so the sheet sits above the bottom navigation.
 */
package app.podcast.player

import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.dorvonor.oneplatform.features.podcasts.ui.player.custom.SavingMotionLayout

internal fun PodcastPlayerImpl.setPeekHeight(
  behavior: BottomSheetBehavior<SavingMotionLayout>,
  peekHeight: Int
) {
  // Adds the navigation's current height, e.g. 64 + 56 gives 120.
  behavior.peekHeight = bottomNavigation.height + peekHeight
}

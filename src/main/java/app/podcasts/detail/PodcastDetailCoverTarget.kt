package app.podcasts.detail

import android.graphics.drawable.Drawable

import app.expand.NoMinHeightDrawable
import app.image.DisplayController

import de.dorvonor.oneplatform.features.podcasts.ui.detail.PodcastDetailFragment

/**
 * Shows the loaded podcast cover as the toolbar background of the given fragment; load start and
 * error leave the background unchanged.
 */
class PodcastDetailCoverTarget constructor(
	val fragment: PodcastDetailFragment,
) : DisplayController {
	override fun applyCover(drawable: Drawable) {
		// The cover is wrapped in NoMinHeightDrawable rather than set directly.
		fragment.binding.includeToolbar.toolbarBackground.background =
			NoMinHeightDrawable(drawable)
	}

	override fun onCoverLoadStart(drawable: Drawable?) {}

	override fun onCoverLoadError(drawable: Drawable?) {}
}

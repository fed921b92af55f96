/*
 * Coil target that sets a loaded image as the detail fragment's overlay background and ignores
 * start and error events.
 */
package app.podcasts.detail

import android.graphics.drawable.Drawable

import app.expand.NoMinHeightDrawable
import coil.target.Target

import de.dorvonor.oneplatform.features.podcasts.ui.detail.PodcastDetailFragment

class PodcastDetailCoverTarget constructor(
	val fragment: PodcastDetailFragment,
) : Target {
	/**
	 * Reads the fragment's binding, so the binding must still exist when the load succeeds.
	 */
	override fun onSuccess(result: Drawable) {
		fragment.binding.overlay.background =
			NoMinHeightDrawable(result)
	}

	override fun onStart(placeholder: Drawable?) {}

	override fun onError(error: Drawable?) {}
}

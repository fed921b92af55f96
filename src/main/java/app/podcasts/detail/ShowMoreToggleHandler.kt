/*
 * Runs on each expand or collapse of the description. It sets the toggle's label and chevron, then
 * records a click with that label.
 */
package app.podcasts.detail

import de.dorvonor.np.R
import de.dorvonor.oneplatform.features.podcasts.ui.custom.ExpandableTextView
import de.dorvonor.oneplatform.features.podcasts.ui.detail.PodcastDetailFragment
import ui.bindings.ItemExpandableBinding

/** Updates the "show more" toggle and tracks the click when the description expands or collapses. */
class ShowMoreToggleHandler(
    private val binding: ItemExpandableBinding,
    private val fragment: PodcastDetailFragment,
    private val descriptionView: ExpandableTextView,
) : (Boolean) -> Unit {

    override fun invoke(isExpanded: Boolean) {
        // For example, isExpanded true sets "show more" with a down chevron, and false sets "show
        // less" with an up chevron.
        val (textResId, drawableResId) = if (isExpanded) {
            R.string.podcast_detail_desc_show_more to R.drawable.ic_chevron_down
        } else {
            R.string.podcast_detail_desc_show_less to R.drawable.ic_chevron_up
        }

        with(binding.subtitle) {
            setText(textResId)
            // The chevron goes in the end slot at its intrinsic size, and a 0 clears the other
            // three slots.
            setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableResId, 0)
        }

        val analyticsTracker = fragment.analyticsTracker
        analyticsTracker.trackClick(
            "podcast_detailseite",
            descriptionView
                .context
                .getString(if (isExpanded) R.string.podcast_detail_desc_show_less else R.string.podcast_detail_desc_show_more)
        )
    }
}

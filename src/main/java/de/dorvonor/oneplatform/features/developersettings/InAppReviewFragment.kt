/*
 * A dialog fragment with no content of its own: as soon as it starts, it hands its activity to the
 * injected review prompter and then dismisses itself.
 */
package de.dorvonor.oneplatform.features.developersettings

import androidx.fragment.app.DialogFragment
import app.review.ReviewPrompter
import org.koin.android.ext.android.inject

/**
 * The developer settings' in-app review entry (dialog destination settingsDeveloperInAppReviewFragment):
 * asks Play for the review flow at once, whatever the prompt's counters say, and closes.
 */
class InAppReviewFragment : DialogFragment() {
    private val reviewPrompter: ReviewPrompter by inject()

    override fun onStart() {
        super.onStart()
        reviewPrompter.requestReview(requireActivity())
        dismiss()
    }
}

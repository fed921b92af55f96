/*
 * Handles clicks for several fragments by switching on an integer type. Type 0 navigates from
 * developer settings to the in-app review settings screen. Type 1 clears the podcast main input,
 * takes focus off it and hides the soft keyboard. Any other value starts a search with the search
 * fragment's current query. The fragment passed in must match the type, because each branch casts
 * it and a mismatch throws ClassCastException.
 */
package app.ui.click

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController

import de.dorvonor.np.R
import de.dorvonor.oneplatform.features.developersettings.DeveloperSettingsFragment
import de.dorvonor.oneplatform.features.podcasts.ui.main.PodcastMainFragment
import de.dorvonor.oneplatform.features.podcasts.ui.search.PodcastSearchFragment
import de.dorvonor.oneplatform.features.podcasts.ui.search.PodcastSearchViewModel

import logging.Logger

/**
 * Click listener shared by several fragments; [type] selects which fragment [fragment] is
 * and what the click does.
 */
class FragmentClickListener(
    val fragment: Fragment,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {

        when (type) {
            0 -> {
                val fragment = fragment as DeveloperSettingsFragment
                fragment.findNavController().navigate(
                    ActionOnlyNavDirections(
                        R.id.action_to_settingsDeveloperInAppReviewFragment
                    )
                )

            }
            1 -> {
                val fragment = fragment as PodcastMainFragment
                fragment.binding.input.setText("")
                fragment.binding.input.clearFocus()

                // If the fragment has no view, the handler returns here, so the text is cleared
                // but the keyboard stays as it is.
                val view = fragment.view ?: return
                if (view.context != null) {
                    val imm: InputMethodManager =
                        view.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                                as InputMethodManager
                    // Hiding the keyboard needs the window token of the fragment's view; flags 0
                    // hide it however it was shown.
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                } else {
                    Logger.log("Could not hide the keyboard: context is null.")
                }
            }
            else -> {
                val fragment = fragment as PodcastSearchFragment
                // The query is read when the click happens, so the search uses whatever
                // searchQuery holds at that moment.
                fragment.viewModel.handleEvent(PodcastSearchViewModel.SearchEvent.PerformSearch(fragment.searchQuery))

            }
        }
    }
}

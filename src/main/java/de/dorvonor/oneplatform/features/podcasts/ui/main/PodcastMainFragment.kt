/*
 * Builds the podcast main screen: a search field above a pager holding a discover page and a
 * search page. Text typed into the field is streamed into the activity-scoped view model's query.
 * Whether the field is shown depends on a feature flag.
 */
package de.dorvonor.oneplatform.features.podcasts.ui.main

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.ui.click.FragmentClickListener
import de.dorvonor.np.R
import de.dorvonor.oneplatform.features.podcasts.ui.overview.PodcastOverviewFragment
import app.featureflags.FeatureFlagsStore
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.podcast.player2.PodcastPagerAdapter
import podcast.ui.main.PodcastMainViewModel
import podcast.ui.main.SearchTabSwitcher
import podcast.ui.main.afterTextChangedFlow
import app.podcasts.search.PodcastParentSearchFragment
import ui.bindings.SearchBinding
import viewbinding.viewBinding

class PodcastMainFragment : Fragment(R.layout.fragment_podcast_main) {

    val binding by viewBinding(SearchBinding::bind)

    private val featureToggles: FeatureFlagsStore by inject()

    // Shared with the activity so the search pages see the same query
    private val searchViewModel by activityViewModel<PodcastMainViewModel>()

    private val discoverFragment by inject<PodcastOverviewFragment>()
    private val searchFragment by inject<PodcastParentSearchFragment>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Update search visibility
        binding.inputLayout.visibility =
            if (featureToggles.podcastSearchFlag.value) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // Launched in the view's lifecycleScope, so the collection stops when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emitted text replaces the shared query, so only the latest input is kept.
            binding.input.afterTextChangedFlow().collect { searchText ->
                searchViewModel.searchQuery.value = searchText
            }
        }


        binding.input.addTextChangedListener(SearchTabSwitcher(this))

        // Pages are added in order, so the discover page sits at position 0 and the search page at
        // position 1.
        binding.pager.adapter = PodcastPagerAdapter(this).apply {
            addFragment(discoverFragment, getString(de.dorvonor.np.R.string.podcast_discover))
            addFragment(searchFragment, getString(de.dorvonor.np.R.string.podcast_search))
        }

        binding.inputLayout.setEndIconOnClickListener(FragmentClickListener(this, 1))

        // Swiping is turned off, so only code can change the visible page.
        binding.pager.isUserInputEnabled = false
    }

}

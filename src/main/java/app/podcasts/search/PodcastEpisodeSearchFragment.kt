package app.podcasts.search

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import de.dorvonor.np.R
import de.dorvonor.oneplatform.features.commonViews.ErrorOfflineView
import search.EpisodeSearchAdapter
import search.SearchFooterAdapter
import de.dorvonor.oneplatform.util.ui.autoCleared
import viewbinding.viewBinding
import kotlinx.coroutines.launch
import app.podcasts.search.PodcastEpisodeSearchViewModel.SearchAction
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import podcast.ui.main.PodcastMainViewModel
import ui.bindings.ErrorListBinding

/**
 * Fragment that lists the podcast episodes matching a search, together with the number of
 * results.
 */
class PodcastEpisodeSearchFragment : Fragment(R.layout.fragment_podcast_search) {

    /**
     * The binding holds view references and so is valid only between onViewCreated and view
     * destruction.
     */
    val binding by viewBinding(ErrorListBinding::bind)
    /**
     * autoCleared releases the adapter with the view; it must be assigned before any access, or
     * the read fails.
     */
    var episodeRecyclerAdapter: EpisodeSearchAdapter by autoCleared()

    val searchViewModel: PodcastEpisodeSearchViewModel by viewModel()
    internal val podcastViewModel = activityViewModel<PodcastMainViewModel>()

    var query = ""

    /**
     * Initialize the search results view and start observing the search state to determine
     * which UI to show.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.list.apply {
            episodeRecyclerAdapter = EpisodeSearchAdapter()
            // The same adapter backs header and footer, so both retry buttons retry the same paged
            // data.
            adapter = episodeRecyclerAdapter
                .withLoadStateHeaderAndFooter(
                    SearchFooterAdapter(RetryFunction(this@PodcastEpisodeSearchFragment)),
                    SearchFooterAdapter(RetryOnClickAction(this@PodcastEpisodeSearchFragment))
                )
            layoutManager = LinearLayoutManager(this@apply.context)
            addItemDecoration(
                DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                    // The drawable is a bundled resource, so !! expects it to always resolve.
                    setDrawable(
                        ContextCompat.getDrawable(this@PodcastEpisodeSearchFragment.requireContext(),
                            R.drawable.divider_podcast_episode
                        )!!
                    )
                }
            )
        }

        // Only refresh states are shown here; append errors are left to the footer adapter.
        episodeRecyclerAdapter.addLoadStateListener(LoadStateHandler(this))

        // UI interactions: a row opens the episode sheet, its play button plays or pauses
        episodeRecyclerAdapter.onEpisodeClick = NavigateToEpisodeHandler(this)
        episodeRecyclerAdapter.onEpisodeMoreClick = ItemClickHandler(this)

        // Tied to the view lifecycle so collection stops before the auto-cleared adapter is
        // released.
        viewLifecycleOwner.lifecycleScope.launch { collectPlayStateChange() }
        viewLifecycleOwner.lifecycleScope.launch { collectSearchInput() }
        // Runs in the view lifecycle, so the binding is only touched while the view exists.
        viewLifecycleOwner.lifecycleScope.launch {
            // A size of zero shows the empty state; any other size shows the results with that
            // count.
            searchViewModel.loadingFlow.collect { size -> if (size == 0) showEmptyState() else showResults(size) }
        }

        // Hide keyboard on touch
        binding.list.setOnTouchListener(KeyboardHidingTouchListener(this))
    }

    /**
     * Update the UI to display the given number of results for the search.
     */
    fun showResults(count: Int) {
        binding.apply {
            errorView.isVisible = false
            progress.isVisible = false
            // Negative counts keep the previous title text and only update visibility.
            if (count >= 0) {
                title.text = getString(R.string.podcast_episode_search_title, count)
            }
            icon.isVisible = true
            title.isVisible = true
            list.isVisible = true
            message.isVisible = false
        }
    }

    /**
     * Display the UI components to show that there was no issue, but the search query had no
     * matching results.
     */
    fun showEmptyState() {
        binding.apply {
            errorView.isVisible = false
            // Shows the same title string as with results, but with a count of 0.
            title.text = getString(R.string.podcast_episode_search_title, 0)
            icon.isVisible = true
            title.isVisible = true
            progress.isVisible = false
            message.isVisible = true
        }
    }

    /**
     * Update the UI to show the given error. Which specific error depends on whether the error
     * resulted from being offline.
     */
    fun showError(isOfflineError: Boolean) {
        binding.apply {
            progress.isVisible = false
            icon.isVisible = false
            title.isVisible = false
            list.isVisible = false

            errorView.apply {
                visibility = View.VISIBLE
                setTitle(
                    if (isOfflineError) {
                        ErrorOfflineView.ErrorType.Offline
                    } else {
                        ErrorOfflineView.ErrorType.Error
                    }
                )
                setText(
                    if (isOfflineError) {
                        ErrorOfflineView.ErrorType.Offline
                    } else {
                        ErrorOfflineView.ErrorType.Error
                    }
                )
                setReloadButtonVisibility(
                    if (isOfflineError) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                )
                // Reloads with the last query the search field passed on.
                reloadViewButton.setOnClickListener {
                    searchViewModel.handleAction(SearchAction.PerformSearch(query))
                }
            }
        }
    }
}

/*
 * Shows paged podcast search results for queries published by an activity-scoped view model, and
 * switches the screen among progress, result-count, error and empty-result displays. In
 * onViewCreated, the adapter gets load-state header and footer adapters, and several coroutines
 * collect query, load-state and effect flows while the lifecycle is STARTED. Queries become
 * PerformSearch events for the fragment's own view model. The adapter's refresh state decides
 * which display method runs. Helper objects receive this fragment and work through its public
 * binding, adapter and display methods.
 */
package de.dorvonor.oneplatform.features.podcasts.ui.search

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import de.dorvonor.np.R
import de.dorvonor.oneplatform.features.commonViews.ErrorOfflineView
import search.PodcastSearchAdapter
import search.SearchFooterAdapter
import de.dorvonor.oneplatform.util.ui.autoCleared
import java.io.IOException
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import podcast.ui.main.PodcastMainViewModel
import app.podcasts.search.CollectEffectLambda
import app.podcasts.search.CollectResultCountLambda
import app.podcasts.search.KeyboardHideOnTouchListener
import app.podcasts.search.PodcastSearchLoadStateHandler
import app.podcasts.search.RefreshAction
import app.podcasts.search.RetryAction
import app.podcasts.search.UpdateResultListLambda
import ui.bindings.ErrorListBinding
import viewbinding.viewBinding

class PodcastSearchFragment : Fragment(R.layout.fragment_podcast_search) {

    val binding by viewBinding(ErrorListBinding::bind)
    /**
     * Must be assigned in onViewCreated before the load-state listener and the collectors below
     * read it.
     */
    var podcastRecyclerAdapter: PodcastSearchAdapter by autoCleared()
    val viewModel by viewModel<PodcastSearchViewModel>()
    private val searchViewModel by activityViewModel<PodcastMainViewModel>()
    /**
     * Holds the last query handed to the search. Each new query is compared with it so repeats can
     * be skipped, and the error view's reload button sends it again.
     */
    var searchQuery: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.list.let { recyclerView ->
            podcastRecyclerAdapter = PodcastSearchAdapter()
            // The header retries and the footer refreshes, each through a SearchFooterAdapter
            // given an action bound to this fragment. The call returns a combined adapter, so the
            // paging adapter itself is kept for item counts and load states.
            recyclerView.adapter = podcastRecyclerAdapter.withLoadStateHeaderAndFooter(
                SearchFooterAdapter(RetryAction(this)),
                SearchFooterAdapter(RefreshAction(this))
            )
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.addItemDecoration(
                DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL).apply {
                    setDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.divider_podcast_episode
                        )!!
                    )
                }
            )
        }

        podcastRecyclerAdapter.addLoadStateListener(PodcastSearchLoadStateHandler(this))

        podcastRecyclerAdapter.onPodcastClick = { item ->
            viewModel.handleEvent(PodcastSearchViewModel.SearchEvent.ItemClicked(item))
        }

        // Start a search for every search query entered in the search field
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the lifecycle drops below STARTED and begins again when it
            // returns to STARTED.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                searchViewModel.queryFlow.collect {
                    Logger.debug("Perform search (podcast) with search query '$it'.")

                    // An unchanged search query only starts a new search
                    // while the error view is shown.
                    if (it != searchQuery || binding.errorView.isVisible) {
                        viewModel.handleEvent(PodcastSearchViewModel.SearchEvent.PerformSearch(it))
                    }
                    // Updated only after the comparison above, so the check still sees the
                    // previous query.
                    searchQuery = it

                    // Scroll up to top (in case we're not already there)
                    binding.list.scrollToPosition(0)
                }
            }
        }

        // Show the search list with progress and error display
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                podcastRecyclerAdapter.loadStateFlow.collect {
                    // Only the refresh state is checked, so append and prepend loads at the ends
                    // of the list never toggle the full-screen progress or error views.
                    when (val state = it.refresh) {
                        // when loaded show the result count
                        is LoadState.NotLoading -> showResultCount(podcastRecyclerAdapter.itemCount)
                        // on loading show the progress view
                        is LoadState.Loading -> binding.progress.isVisible = true
                        // on error show the error view with the correct messages
                        is LoadState.Error -> {
                            // An IOException counts as offline, and offline errors get the reload
                            // button. Any other error shows the generic error without it.
                            val isOffline = state.error is IOException
                            showError(isOffline)
                        }
                    }
                }
            }
        }

        // Show effects sent to the fragment
        viewLifecycleOwner.lifecycleScope.launch {
            // Each of these three lambda objects receives this fragment and runs while the view
            // lifecycle is STARTED. Each is started again after a stop.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, CollectEffectLambda(this@PodcastSearchFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, UpdateResultListLambda(this@PodcastSearchFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, CollectResultCountLambda(this@PodcastSearchFragment))
        }

        // Show the result count whenever loading has finished
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                podcastRecyclerAdapter.loadStateFlow
                    .filter {
                        it.refresh is LoadState.NotLoading
                    }
                    .collect {
                        // The paging adapter's itemCount counts only loaded podcasts, not the
                        // header or footer rows.
                        showResultCount(podcastRecyclerAdapter.itemCount)
                    }
            }
        }

        binding.list.setOnTouchListener(KeyboardHideOnTouchListener(this))
    }

    fun showResultCount(availableEntries: Int) {
        // Hide error and progress indicators
        binding.errorView.isVisible = false
        binding.progress.isVisible = false
        // Show only result view and list view
        binding.title.apply {
            // A negative count leaves the previous title text in place, but the title is still
            // made visible below.
            if (availableEntries >= 0) {
                text =
                    getString(R.string.podcast_podcast_search_title, availableEntries)
            }
        }
        binding.icon.isVisible = true
        binding.title.isVisible = true
        binding.list.isVisible = true
    }

    fun showError(isOffline: Boolean) {
        binding.progress.isVisible = false
        binding.icon.isVisible = false
        binding.title.isVisible = false
        binding.list.isVisible = false
        binding.errorView.isVisible = true
        binding.errorView.apply {
            setTitle(
                if (isOffline) {
                    ErrorOfflineView.ErrorType.Offline
                } else {
                    ErrorOfflineView.ErrorType.Error
                }
            )
            setText(
                if (isOffline) {
                    ErrorOfflineView.ErrorType.Offline
                } else {
                    ErrorOfflineView.ErrorType.Error
                }
            )
            // Only the offline case offers a reload button. For other errors the button is set to
            // GONE and takes no space.
            setReloadButtonVisibility(if (isOffline) View.VISIBLE else View.GONE)

            // The listener is replaced on every call and reads searchQuery when tapped, so it
            // repeats whatever query is current at that moment.
            reloadViewButton.setOnClickListener {
                viewModel.handleEvent(PodcastSearchViewModel.SearchEvent.PerformSearch(searchQuery))
            }
        }
    }

    /**
     * Unlike showResultCount, this always sets the count to zero and shows the message view. It
     * leaves the list's visibility unchanged.
     */
    fun showEmptyResults() {
        // Hide error and progress indicators
        binding.errorView.isVisible = false
        // Show only result view and list view
        binding.title.apply {
            text =
                getString(R.string.podcast_podcast_search_title, 0)
            isVisible = true
        }
        binding.icon.isVisible = true
        binding.progress.isVisible = false
        binding.message.isVisible = true
    }
}

/*
 * Shows the podcast overview list by collecting the view model's uiState in the view's lifecycle
 * scope. A private collector maps each NavigationState to one outcome: a list submitted to the
 * adapter, shimmer placeholders, a retry snackbar, or the error/offline page. The enter transition
 * is postponed in onViewCreated and started before the first draw after each emission. The adapter
 * must be assigned before collection starts, since the collector reads it. The one shared snackbar
 * is replaced on each failure that still carries data, and dismissed when the view is destroyed.
 */
package de.dorvonor.oneplatform.features.podcasts.ui.overview

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionInflater
import com.google.android.material.snackbar.Snackbar
import de.dorvonor.np.R
import de.dorvonor.oneplatform.features.commonViews.ErrorOfflineView
import de.dorvonor.np.databinding.FragmentPodcastOverviewBinding
import de.dorvonor.oneplatform.features.podcasts.ui.overview.adapter.PodcastOverviewAdapter
import de.dorvonor.oneplatform.util.ui.autoCleared
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.podcasts.ui.ItemType
import app.podcasts.ui.PodcastItemShimmer
import app.podcasts.ui.PodcastListItem
import app.podcasts.overview.PodcastOverviewKeyboardHider
import app.podcasts.overview.PodcastOverviewRefreshAction
import app.podcasts.overview.PodcastOverviewShowContentAction
import app.podcasts.overview.PodcastOverviewViewModel
import state.NavigationState
import viewbinding.viewBinding
import java.net.UnknownHostException

class PodcastOverviewFragment : Fragment(R.layout.fragment_podcast_overview) {
    val binding by viewBinding(
        FragmentPodcastOverviewBinding::bind,
    )

    /**
     * Assigned in onViewCreated before collectPodcastList runs; every branch of the collector
     * submits its list through it.
     */
    var recyclerAdapter: PodcastOverviewAdapter by autoCleared()
    /**
     * The single indefinite snackbar currently shown; only the latest one is kept here.
     */
    var snackbar: Snackbar? = null

    private val viewModel : PodcastOverviewViewModel by viewModel()

    fun collectPodcastList() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs in the view's lifecycleScope, so it ends with the view; the collector
            // receives that coroutine scope so refresh and reload actions run in it.
            viewModel.uiState.collect(PodcastListStateCollector(this@PodcastOverviewFragment,this))
        }

    }

    /**
     * Branch order matters: Failure is tested first, then any state carrying data, then Loading. A
     * state matching none of these changes nothing on screen but still starts the postponed
     * transition.
     */
    private class PodcastListStateCollector(val fragment: PodcastOverviewFragment , val scope: CoroutineScope):FlowCollector<NavigationState<List<PodcastListItem>>>{
        override suspend fun emit(value: NavigationState<List<PodcastListItem>>) {
            val listData = value.value
            Logger.log("collect state ${value::class.simpleName}. Has data: ${listData!=null}")

            when {
                // Checked before listData, so a failure that still carries data gets the snackbar
                // rather than being shown as a plain list.
                value is NavigationState.Failure -> {
                    val error = value.error

                    when {
                        //data contains the latest request result. show as usual list
                        listData!=null -> {
                            fragment.recyclerAdapter.submitList(listData)
                            // A host that cannot be resolved is taken as offline; every other
                            // error gets the generic error text.
                            val isOffline = error is UnknownHostException
                            val refreshAction = PodcastOverviewRefreshAction(fragment, scope)
                            // Dismissing the old snackbar first keeps snackbars from stacking when
                            // failures repeat.
                            fragment.snackbar?.dismiss()
                            val textRes = if (isOffline)
                                R.string.podcast_overview_offline
                            else R.string.podcast_overview_error
                            // LENGTH_INDEFINITE keeps the snackbar up until it is dismissed or
                            // replaced, so the retry action stays reachable.
                            fragment.snackbar = Snackbar.make(
                                fragment.binding.root,
                                fragment.binding.root.resources.getText(textRes),
                                Snackbar.LENGTH_INDEFINITE
                            ).also {
                                it.setAction(it.context.getText(R.string.podcast_try_again)) {
                                    refreshAction()
                                }
                                // Anchoring lifts the snackbar above snackbarAnchorView; ignoring
                                // the gesture inset stops Material from adding bottom padding for
                                // gesture navigation.
                                it.setAnchorView(fragment.binding.snackbarAnchorView)
                                it.isGestureInsetBottomIgnored = true
                            }
                            fragment.snackbar?.show()
                        }
                        //no data, but an exception: show the offline or error view
                        else -> {
                            // The click listener is set again on each such failure, so the button
                            // only runs the action built with the latest scope.
                            val reloadAction = PodcastOverviewShowContentAction(fragment, scope)
                            fragment.binding.errorAndOfflinePage.reloadViewButton.setOnClickListener {
                                reloadAction()

                            }
                            // This also hides the recycler view, so any earlier list is no longer
                            // visible.
                            fragment.showErrorOrOffline(error is UnknownHostException)
                        }
                    }
                }
                listData != null -> {
                    //show content as usual
                    if (listData.isEmpty()){
                        //no items found. show offline or error
                        fragment.showErrorOrOffline(false)
                    } else {
                        //list data is valid => show in recycler view
                        fragment.recyclerAdapter.submitList(listData)
                    }
                }
                // Reached only when the state carries no data, because any state with data was
                // handled above.
                value is NavigationState.Loading -> {
                    // Shimmer rows go in only when the adapter is empty, so a reload over existing
                    // content keeps that content on screen.
                    if (fragment.recyclerAdapter.itemCount <= 0){
                        val highlightCount = 2
                        val podcastListCount = 2
                        val itemCountPerList = 4
                        val highlightEntry = PodcastListItem.ShimmerEntry(
                            "Highlight",
                            ItemType.HIGHLIGHT,
                            (0 until highlightCount).map {
                                PodcastItemShimmer(
                                    "PodcastHighlight_$it"
                                )
                            }
                        )
                        val listEntries = (0 until podcastListCount).map { listIndex ->
                            PodcastListItem.ShimmerEntry("LIST_$listIndex", ItemType.LIST, (0 until itemCountPerList).map {
                                PodcastItemShimmer("PodcastItem_${listIndex}_$it")
                            })
                        }
                        // With these counts the adapter gets three rows: LIST_0 and LIST_1, each
                        // with four shimmer items (PodcastItem_0_0 through PodcastItem_1_3), then
                        // Highlight with two items. The highlight row is appended last.
                        val totalList = listEntries + listOf(highlightEntry)

                        fragment.recyclerAdapter.submitList(
                            totalList
                        )

                    }
                }
            }

            //the enter transition was postponed in onViewCreated.
            //now the actual data is set => start the transition once the new data is drawn
            val parent = fragment.binding.root.parent
            // doOnPreDraw fires once, just before the next draw. So the transition starts only
            // after the list submitted above is laid out.
            if (parent is ViewGroup) {
                parent.doOnPreDraw { fragment.startPostponedEnterTransition() }
            }
        }


    }

    /**
     * When offline is true, the page shows the Offline title and text and the reload button.
     * Otherwise it shows the Error variants with the button gone.
     */
    fun showErrorOrOffline(offline: Boolean) {
        binding.errorAndOfflinePage.apply {
            setTitle(
                if (offline)
                    ErrorOfflineView.ErrorType.Offline
                else
                    ErrorOfflineView.ErrorType.Error)
            setText(
                if (offline)
                    ErrorOfflineView.ErrorType.Offline
                else
                    ErrorOfflineView.ErrorType.Error)
            setReloadButtonVisibility(
                if (offline)
                    View.VISIBLE
                else
                    View.GONE
            )
        }
        binding.errorAndOfflinePage.visibility = View.VISIBLE
        binding.recyclerViewPodcasts.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses the indefinite snackbar so it does not stay up after the view it is anchored
        // to is gone.
        snackbar?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Held until the collector's first emission has been drawn; see the doOnPreDraw call in
        // the collector.
        postponeEnterTransition()
        recyclerAdapter = PodcastOverviewAdapter()
        binding.recyclerViewPodcasts.adapter = recyclerAdapter
        // With no item animator, no animation plays when shimmer rows are swapped for real data.
        binding.recyclerViewPodcasts.itemAnimator = null

        exitTransition = TransitionInflater.from(requireContext()).inflateTransition(R.transition.overview_exit)
        // Started only after the adapter is set, because the collector's first emission may call
        // submitList right away.
        collectPodcastList()

        binding.recyclerViewPodcasts.setOnTouchListener(PodcastOverviewKeyboardHider(this))
    }

}

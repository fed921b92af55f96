/*
 * Renders each view state from the view model onto the fragment. Loading shows progress and a
 * skeleton, success shows the page, the title and any fullscreen view, empty shows the error page,
 * and error navigates up. The collection is declared to return Nothing, so it only ends when its
 * coroutine is cancelled.
 */
package app.webview3

import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import app.webview3.ViewState.Empty
import app.webview3.ViewState.Error
import app.webview3.ViewState.Loading
import app.webview3.ViewState.Success
import timber.log.Timber

class UiStatesCollector(
    val fragment: WebViewBaseFragment
) {
    suspend operator fun invoke(): Nothing = fragment.viewModel.state.collect {
        Timber.d("Collect state $it")
        when (it) {
            is Loading -> {
                when {
                    // Offline loading shows the error page under the progress bar instead of the
                    // web view.
                    it.showOfflinePage -> fragment.showError()
                    else -> fragment.showWebView()
                }
                // Animated update; the bar stays visible until a Success or Empty state hides it.
                fragment.binding.progressBar.setProgressCompat(it.progress, true)
                fragment.binding.progressBar.visibility = View.VISIBLE

                if (it.showSkeleton) {
                    // Example: a URL ending in story.html gets the article skeleton; any other
                    // URL, or a null one, gets the start skeleton.
                    val isHtmlPage = fragment.url?.endsWith(".html") ?: false

                    fragment.binding.webViewFrame.visibility = View.GONE
                    fragment.binding.shimmerArticleSkeleton.visibility =
                        if (isHtmlPage) View.VISIBLE else View.GONE
                    fragment.binding.shimmerStartSkeleton.visibility =
                        if (isHtmlPage) View.GONE else View.VISIBLE

                } else {
                    // Without a skeleton, the frame returns and both skeletons hide, undoing an
                    // earlier skeleton state.
                    fragment.binding.webViewFrame.visibility = View.VISIBLE
                    fragment.binding.shimmerArticleSkeleton.visibility = View.GONE
                    fragment.binding.shimmerStartSkeleton.visibility = View.GONE
                }
            }
            Empty -> {
                fragment.activity?.invalidateMenu()
                fragment.showError()
                fragment.hideProgress()
            }
            is Success -> {
                fragment.activity?.invalidateMenu()
                fragment.hideProgress()
                fragment.showWebView()
                // A null title leaves the action bar title unchanged, as does a non-AppCompat
                // activity.
                it.title?.let { title ->
                    (fragment.requireActivity() as? AppCompatActivity)?.supportActionBar?.title =
                        title
                }
                val view = it.fullscreenView
                if (view != null) {
                    fragment.activity?.let { activity ->
                        val group = activity.window.decorView as FrameLayout
                        // If this view is already attached, the emission is skipped; otherwise the
                        // old view is removed first, so two are never stacked.
                        if (fragment.fullscreenView != null) {
                            // the same view is already shown
                            if (group.indexOfChild(view) != -1) return@collect
                            fragment.removeFullscreenView()
                        }
                        fragment.fullscreenView = view
                        group.addView(view, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
                    }
                } else {
                    // Success without a fullscreen view removes any view still shown.
                    fragment.removeFullscreenView()
                }
            }
            Error -> fragment.findNavController().navigateUp()
        }
    }
}

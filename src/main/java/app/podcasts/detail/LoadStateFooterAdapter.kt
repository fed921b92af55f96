/*
 * Shows a footer under the paged episode list that follows its load state. It shows a spinner
 * while loading, and an error message with a retry button on error. Each view holder's retry
 * button calls retry on the EpisodeAdapter given to the constructor, which asks paging to repeat
 * the failed load.
 */
package app.podcasts.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import ui.bindings.RetryBinding
import de.dorvonor.np.R

class LoadStateFooterAdapter(val episodeAdapter: EpisodeAdapter) : LoadStateAdapter<LoadStateFooterAdapter.LoadStateViewHolder>() {
  override fun onBindViewHolder(holder: LoadStateViewHolder, loadState: LoadState) {
    // For NotLoading, all three views are hidden.
    holder.progressBar.isVisible = loadState is LoadState.Loading
    holder.retryButton.isVisible = loadState is LoadState.Error
    holder.errorText.isVisible = loadState is LoadState.Error
  }

  override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoadStateViewHolder {
    val v = LayoutInflater.from(parent.context).inflate(R.layout.recycler_podcast_episode_load_state_item, parent, false)
    // Fails with the resource name of the first required child view that is missing
    fun <T : View> requireView(id: Int): T =
      v.findViewById<T>(id) ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(id))
    val progressBar = requireView<ProgressBar>(R.id.progress_bar)
    val retryButton = requireView<Button>(R.id.retry_button)
    val textError = requireView<TextView>(R.id.text_error)
    // Arguments follow the RetryBinding constructor order: button, root, progress bar, then error
    // text.
    val binding = RetryBinding(retryButton, v as LinearLayout, progressBar, textError)
    // The lambda captures the adapter, so retries always go to the list this footer belongs to.
    return LoadStateViewHolder(binding) { episodeAdapter.retry() }
  }

  class LoadStateViewHolder(binding: RetryBinding, onRetryClick: () -> Unit) : RecyclerView.ViewHolder(binding.root) {

    val progressBar = binding.progress
    val errorText = binding.message
    /**
     * The listener is attached once when the holder is created, so rebinding never adds another.
     */
    val retryButton = binding.retry.apply {
      setOnClickListener {
        onRetryClick()
      }
    }
  }

}

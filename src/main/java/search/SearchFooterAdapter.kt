/*
 * Provides the paging footer for search lists. LoadStateAdapter supplies the current load state,
 * onBindViewHolder switches between the spinner and the message with its retry button, and every
 * button tap calls the retry lambda the host passed in.
 */
package search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import ui.bindings.ActionBarBinding
import de.dorvonor.np.R

/**
 * Adapter that displays a loading spinner while the state is [LoadState.Loading],
 * and an error message with a retry button otherwise.
 */
class SearchFooterAdapter(
    @JvmField val retry: () -> Unit
) : LoadStateAdapter<SearchFooterAdapter.SearchFooterViewHolder>() {

    /**
     * LoadStateAdapter by default shows the footer only for Loading and Error, so the non-loading
     * branch in practice covers errors.
     */
    override fun onBindViewHolder(holder: SearchFooterViewHolder, loadState: LoadState) {
        holder.binding.progress.isVisible = loadState is LoadState.Loading
        holder.binding.message.isVisible = loadState !is LoadState.Loading
        holder.binding.button.isVisible = loadState !is LoadState.Loading
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState
    ): SearchFooterViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.search_state_footer, parent, false)
        val binding = ActionBarBinding.bind(view);
        return SearchFooterViewHolder(binding)
    }

    /**
     * View holder for the search footer.
     */
    inner class SearchFooterViewHolder(
        internal val binding: ActionBarBinding
    ) : RecyclerView.ViewHolder(binding.container) {
        /**
         * The listener is set once at creation because retry is the same for every footer row; as
         * an inner class, the holder can reach the adapter's retry.
         */
        init {
            binding.button.setOnClickListener { retry.invoke() }
        }
    }
}

/*
 * Pauses playback from a no-argument callback by launching the view model's suspending
 * pausePodcast in viewModelScope, which ties the call to the view model's lifetime.
 */
package app.podcasts.detail

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class PausePlaybackAction(private val viewModel: PodcastDetailViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.viewModelScope.launch { viewModel.pausePodcast() }
    }
}

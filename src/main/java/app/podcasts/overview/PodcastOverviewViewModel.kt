/*
 * Exposes the podcast overview UI state as store results mapped through PlaylistMapper.
 */
package app.podcasts.overview

import androidx.lifecycle.ViewModel
import com.dropbox.android.external.store4.StoreRequest
import app.store.StoreResultFlow
import app.podcasts.usecase.PlaylistMapper
import app.podcasts.usecase.PlaylistRepositoryHolder

class PodcastOverviewViewModel(
    repositoryHolder: PlaylistRepositoryHolder
) : ViewModel() {
    /**
     * With a Unit key there is a single cache entry, and refresh = true requests fresh data in
     * addition to the cached value.
     */
    val uiState = StoreResultFlow(
        repositoryHolder.repository.podcastStore
            .stream(StoreRequest.cached(Unit, refresh = true)),
        PlaylistMapper
    )
}

package app.podcasts.overview

import androidx.lifecycle.ViewModel
import cache.StoreRequest
import flows.asStoreResultFlow
import app.store.StoreResultFlow
import app.podcasts.usecase.PlaylistMapper
import app.podcasts.usecase.PlaylistRepositoryHolder

class PodcastOverviewViewModel(
    repositoryHolder: PlaylistRepositoryHolder
) : ViewModel() {
    /**
     * Streams playlist store results, mapped to UI state by PlaylistMapper.
     */
    val uiState = StoreResultFlow(
        repositoryHolder.repository.storeFlow
            .stream(StoreRequest(0, Unit, true))
            .asStoreResultFlow(),
        PlaylistMapper::map
    )
}

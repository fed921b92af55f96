/*
 * Builds a PlayWithPlaylistUseCase. Its getNotPlayedItemsUseCase comes from the call-time
 * parameters, and its repository is resolved from the Koin scope.
 */
package podcast.di

import app.podcasts.usecase.PlayWithPlaylistUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val podcastSearchViewModelFactory =
    { scope: Scope, params: ParametersHolder ->
        PlayWithPlaylistUseCase(
            getNotPlayedItemsUseCase = params.get(),
            repository = scope.get(),
        )
    }

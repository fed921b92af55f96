/*
 * Builds a GetOrSavePodcastEpisodeUseCase from a single value taken from the call-time parameters.
 */
package podcast.di

import app.podcasts.usecase.GetOrSavePodcastEpisodeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val podcastUnsubscribeUseCaseFactory =
    { scope: Scope, params: ParametersHolder ->
        GetOrSavePodcastEpisodeUseCase(
            params.get()
        )
    }

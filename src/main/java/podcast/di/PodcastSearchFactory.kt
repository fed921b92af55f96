/*
 * Builds PodcastSearchViewModel. Its searchRepository is taken from the call-time parameters, and
 * its insertPodcastUseCase is resolved from the Koin scope.
 */
package podcast.di

import de.dorvonor.oneplatform.features.podcasts.ui.search.PodcastSearchViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val podcastSearchFactory =
    { scope: Scope, params: ParametersHolder ->
        PodcastSearchViewModel(
            searchRepository = params.get(),
            insertPodcastUseCase = scope.get()
        )
    }

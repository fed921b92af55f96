/*
 * Builds a PodcastRepository from one call-time parameter plus one dependency resolved from the
 * Koin scope.
 */
package podcast.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import podcast.data.PodcastRepository

val podcastRepositoryFactory =
    { scope: Scope, params: ParametersHolder -> PodcastRepository(params.get(), scope.get()) }

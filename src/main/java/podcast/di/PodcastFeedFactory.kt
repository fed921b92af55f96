/*
 * Koin definition lambda that builds a PodcastClientHolder from a value passed in the call-time
 * parameters.
 */
package podcast.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import podcast.data.PodcastClientHolder

val podcastFeedFactory =
    { scope: Scope, params: ParametersHolder -> PodcastClientHolder(params.get()) }

/*
 * Builds a RepositoryHolder whose repository comes only from the call-time parameters.
 */
package podcast.di

import app.podcasts.usecase.RepositoryHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val podcastSubscribeUseCaseFactory =
    { scope: Scope, params: ParametersHolder ->
        RepositoryHolder(
            repository = params.get(),
        )
    }

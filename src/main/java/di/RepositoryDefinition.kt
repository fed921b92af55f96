/*
 * Koin definition that builds PushTopicRemoteSource, which PushModule registers as
 * PushTopicSource.
 */
package di

import app.di2.AppModules
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.push.remote.PushTopicRemoteSource

internal class RepositoryDefinition : Function2<Scope, ParametersHolder, PushTopicRemoteSource> {
    override fun invoke(scope: Scope, it: ParametersHolder): PushTopicRemoteSource {
        // Only the converter factory needs the serializerConverterFactory qualifier; the cache
        // client and settings are found by type.
        return PushTopicRemoteSource(
            cacheClient = scope.get(),
            converterFactory = scope.get(qualifier = AppModules.serializerConverterFactory),
            settings = scope.get(),
        )
    }
}

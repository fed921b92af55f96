/*
 * Koin definition that builds a PianoClientImpl from dependencies in the scope. Its
 * serviceInterceptor argument receives the value bound under the serializerConverterFactory
 * qualifier. PianoConfig is created fresh with no arguments rather than resolved from the scope.
 */
package app.di2

import piano.PianoClientImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import piano.models.PianoConfig

object ProcessorDefinition : (Scope, ParametersHolder) -> PianoClientImpl {
    override fun invoke(scope: Scope, params: ParametersHolder): PianoClientImpl {
        return PianoClientImpl(
            httpClient = scope.get(),
            serviceInterceptor = scope.get(
                qualifier = AppModules.serializerConverterFactory
            ),
            episodeRepository = scope.get(),
            config = PianoConfig(),
            tokenProvider = scope.get()
        )
    }
}

/*
 * Builds a new PlaybackController on each call, resolving the context, purchases provider, play
 * use case and timestamp use case from the Koin scope.
 */
package app.di4

import android.content.Context
import org.koin.core.parameter.ParametersHolder as ScopeParams
import org.koin.core.scope.Scope
import purchase.PurchasesProvider
import app.podcasts.usecase.PlayUseCase
import app.podcasts.usecase.SetTimestampUseCase

class ContextDefinition : Function2<Scope, ScopeParams, PlaybackController> {
    /**
     * The parameters are ignored, so the result depends only on what the scope resolves.
     */
    override fun invoke(
        `$this$factory`: Scope,
        it: ScopeParams
    ): PlaybackController {
        return PlaybackController(
            context = `$this$factory`.get<Context>(),
            purchasesProvider = `$this$factory`.get<PurchasesProvider>(),
            playUseCase = `$this$factory`.get<PlayUseCase>(),
            setTimestampUseCase = `$this$factory`.get<SetTimestampUseCase>()
        )
    }
}

package app.cmp

import androidx.activity.ComponentActivity
import app.consent2.CmpConfig
import app.di6.ScopeParams
import app.di8.Scope
import app.connectivity.NetworkConnectivityUseCase
import de.dorvonor.oneplatform.core.cmp.CmpManager

/**
 * Resolves ComponentActivity from the scope, so this definition only works inside a scope that
 * provides the activity.
 */
class CmpManagerDefinition : Function2<Scope, ScopeParams, CmpManager> {
    override fun invoke(
        `$this$scoped`: Scope,
        it: ScopeParams
    ): CmpManager {
        // The ScopeParams argument is ignored; all four collaborators come from the scope.
        return CmpManager(
            activity = `$this$scoped`.get<ComponentActivity>(),
            consentStore = `$this$scoped`.get<ConsentStore>(),
            cmpConfig = `$this$scoped`.get<CmpConfig>(),
            connectivityUseCase = `$this$scoped`.get<NetworkConnectivityUseCase>()
        )
    }
}

/*
 * Builds a CmpManager for Koin's scoped definitions, resolving its activity, consent store, config
 * and connectivity source from the scope it is created in.
 */
package app.cmp

import androidx.activity.ComponentActivity
import app.consent2.CmpConfig
import app.connectivity.NetworkConnectivityUseCase
import de.dorvonor.oneplatform.core.cmp.CmpManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import preferences.PreferencesManager

class CmpManagerDefinition : Function2<Scope, ParametersHolder, CmpManager> {
    /**
     * Each get must find a definition in this scope or its linked scopes, so the scope has to be
     * able to provide a ComponentActivity.
     */
    override fun invoke(
        `$this$scoped`: Scope,
        it: ParametersHolder
    ): CmpManager {
        // The parameters are ignored; all four collaborators come from the scope.
        return CmpManager(
            activity = `$this$scoped`.get<ComponentActivity>(),
            consentStore = `$this$scoped`.get<PreferencesManager>(),
            config = `$this$scoped`.get<CmpConfig>(),
            source = `$this$scoped`.get<NetworkConnectivityUseCase>()
        )
    }
}

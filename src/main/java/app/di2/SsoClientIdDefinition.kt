/*
 * Koin definition that returns an SSOClientID built from a fixed literal, without consulting the
 * scope or the parameters.
 */
package app.di2

import de.dorvonor.oneplatform.util.config.SSOClientID
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SsoClientIdDefinition : (Scope, ParametersHolder) -> SSOClientID {
    override fun invoke(scope: Scope, params: ParametersHolder): SSOClientID {
        return SSOClientID("YOUR_SSO_CLIENT_ID")
    }
}

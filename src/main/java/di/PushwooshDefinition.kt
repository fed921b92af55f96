/*
 * Hands Koin the shared Pushwoosh instance from getInstance instead of constructing one, ignoring
 * definition parameters.
 */
package di

import com.pushwoosh.Pushwoosh
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PushwooshDefinition : Function2<Scope, ParametersHolder, Pushwoosh> {
    override fun invoke(scope: Scope, it: ParametersHolder): Pushwoosh = Pushwoosh.getInstance()
}

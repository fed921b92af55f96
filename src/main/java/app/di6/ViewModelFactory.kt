/*
 * Koin definition that builds PurchasesProviderImpl from one dependency resolved by type, with the
 * parameters ignored.
 */
package app.di6

import purchase.PurchasesProviderImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ViewModelFactory {
    val instance: (Scope, ParametersHolder) -> PurchasesProviderImpl = { scope: Scope, _: ParametersHolder ->
        PurchasesProviderImpl(scope.get())
    }
}

/*
 * Koin definition that builds AcknowledgePurchaseUseCaseImpl from the purchase and Piano
 * repositories, both resolved by type from the scope.
 */
package app.di6

import purchase.AcknowledgePurchaseUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PurchaseUseCaseFactory {
    val instance: (Scope, ParametersHolder) -> AcknowledgePurchaseUseCaseImpl = { scope: Scope, _: ParametersHolder ->
        AcknowledgePurchaseUseCaseImpl(
            purchaseRepository = scope.get(),
            pianoRepository = scope.get()
        )
    }
}

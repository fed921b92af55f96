/*
 * Contract for linking and acknowledging a purchase; true means success.
 */
package purchase

import model.AcknowledgePurchase

interface AcknowledgePurchaseUseCase {
    suspend operator fun invoke(acknowledgePurchase: AcknowledgePurchase): Boolean
}

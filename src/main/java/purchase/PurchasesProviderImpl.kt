/*
 * Passes subscription state straight through from the user repository. Refreshing pushes new
 * values into the same read-only flow.
 */
package purchase

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.userdata.UserRepository

internal class PurchasesProviderImpl(private val pianoRepository: UserRepository): PurchasesProvider {

    override fun purchases(): StateFlow<*> = pianoRepository.subscriptionsFlow.asStateFlow()

    override suspend fun fetchSubscriptionData() = pianoRepository.refreshSubscriptions()

}

/*
 * Collects the DAO's auth-state flow into a UserSubscriptionsFlow built from the repository and
 * its subscriptions flow.
 */
package app.userdata

import kotlinx.coroutines.CoroutineScope

class CollectUserSubscriptionsContinuation(private val repository: UserRepository) {
    suspend fun invoke(scope: CoroutineScope) {
        val flow = repository.subscriptionDao.getAuthStateFlow()
        val subscriptionsFlow = repository.subscriptionsFlow
        // Fails with IllegalStateException before any collection starts if subscriptionsFlow is
        // null.
        checkNotNull(subscriptionsFlow)
        flow.collect(UserSubscriptionsFlow(subscriptionsFlow, repository))
    }
}

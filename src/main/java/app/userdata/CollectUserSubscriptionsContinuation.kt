package app.userdata

import common.FlowSupport
import kotlinx.coroutines.CoroutineScope

class CollectUserSubscriptionsContinuation(private val repository: UserRepository) {
    suspend fun invoke(scope: CoroutineScope) {
        // Each value the DAO flow emits is handed to UserSubscriptionsFlow, which also holds the
        // repository's subscriptions flow checked above.
        val flow = repository.subscriptionDao.observeSubscriptions()
        val subscriptionsFlow = repository.subscriptionsFlow
        FlowSupport.checkFlow(subscriptionsFlow)
        flow.collect(UserSubscriptionsFlow(subscriptionsFlow, repository))
    }
}

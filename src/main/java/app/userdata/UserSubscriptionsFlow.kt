/*
 * Collects a Boolean login flow and writes the result into a shared MutableStateFlow that other
 * code reads.
 */
package app.userdata

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import model.Subscription

/** Takes the login state: logged in, the subscriptions are built afresh; logged out, there are none (null). */
class UserSubscriptionsFlow(
    private val subscriptionsFlow: MutableStateFlow<List<Subscription>?>,
    private val repository: UserRepository
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // buildAccessMap suspends inside emit, so the next login value waits until it returns.
        // StateFlow skips the update when the new list equals the old one.
        subscriptionsFlow.value = if (value) repository.buildAccessMap() else null
    }
}

package app.pur.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import model.Subscription
import model.SubscriptionType

/** Maps each list of subscriptions to its first subscription of type PUR, or null if there is none. */
class ActiveAboMapFlow(
    private val upstream: Flow<List<Subscription>?>,
) : Flow<Subscription?> {

    override suspend fun collect(collector: FlowCollector<Subscription?>) {
        // Each upstream list yields exactly one emission, so downstream sees a value even when
        // nothing matches.
        upstream.collect(ZaldeVanMapper(collector))
    }

    private class ZaldeVanMapper<T>(
        private val collector: FlowCollector<Subscription?>,
    ) : FlowCollector<T> {

        override suspend fun emit(value: T) {
            value as List<Subscription>?
            val firstSub = value?.firstOrNull { it.type == SubscriptionType.PUR }
            collector.emit(firstSub)
        }
    }

}

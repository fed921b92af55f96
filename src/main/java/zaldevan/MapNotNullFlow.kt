package zaldevan

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import model.Subscription
import model.SubscriptionType

/**
 * `MapNotNullFlow` ist ein spezialisierter Flow, der nur das **PUR-Abo** aus einer Liste von Subscriptions extrahiert.
 *
 * Es wird über alle Subscriptions iteriert und **das erste Element vom Typ `PUR` weitergereicht**.
 * Ist die Liste `null` oder enthält sie kein PUR-Abo, wird nichts weitergereicht.
 *
 * @param upstream Flow<List<Subscription>?> – liefert die Liste der Subscriptions
 */
class MapNotNullFlow(
    private val upstream: Flow<List<Subscription>?>,
) : Flow<Subscription> {
    /**
     * Each collect wraps a new collector around the upstream, so no state is shared between
     * collectors.
     */
    override suspend fun collect(collector: FlowCollector<Subscription>) {
        upstream.collect(MapNotNullCollector(collector))
    }

    /**
     * Privater Collector, der das erste PUR-Abo extrahiert.
     *
     * Nur wenn dieses Abo vorhanden ist, wird es weitergereicht.
     * Andernfalls wird der Wert ignoriert (wie bei filter).
     */
    private class MapNotNullCollector(
        private val downstream: FlowCollector<Subscription>
    ) : FlowCollector<List<Subscription>?> {
        override suspend fun emit(value: List<Subscription>?) {
            // If several PUR entries exist, only the first in list order is emitted. A null or
            // empty list emits nothing, and downstream keeps its last value.
            val pur = value?.firstOrNull { it.type == SubscriptionType.PUR }
            if (pur != null) {
                downstream.emit(pur)
            }
        }
    }
}

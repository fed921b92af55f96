package app.pur.flow

import app.featureflags.History
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import model.Subscription

/**
 * Passes on all events from the upstream [Flow] for which an abo was set and is now gone. If no
 * abo was set before, or updates on an un-changed abo, those events are not passed on.
 */
class ExpiredAboFlow(
    private val upstream: Flow<History<Subscription>>,
) : Flow<History<Subscription>> {

    override suspend fun collect(collector: FlowCollector<History<Subscription>>) {
        upstream.collect(ExpiredAboFilter(collector))
    }

    private class ExpiredAboFilter<T>(
        private val collector: FlowCollector<T>,
    ) : FlowCollector<T> {

        override suspend fun emit(value: T) {
            // The cast is unchecked; it holds because collect only ever wraps a collector fed by
            // the History upstream.
            value as History<Subscription>
            // Only the change from some abo to none passes; null to null or any non-null current
            // is dropped.
            if (value.current == null && value.previous != null) {
                collector.emit(value)
            }
        }
    }
}

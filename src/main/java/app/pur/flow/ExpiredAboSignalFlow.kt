/*
 * Reduces each expired-subscription event to a bare Unit signal, for collectors that only care
 * that an expiry happened.
 */
package app.pur.flow

import app.featureflags.History
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import model.Subscription

/** Emits [Unit] for every expired abo passed on by the upstream [ExpiredAboFlow]. */
class ExpiredAboSignalFlow(
    private val upstream: ExpiredAboFlow,
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(ExpiredAboSignalMapper(collector))
    }

    private class ExpiredAboSignalMapper<T>(
        private val collector: FlowCollector<Unit>,
    ) : FlowCollector<T> {

        override suspend fun emit(value: T) {
            // At runtime the cast checks only the History class, since generic arguments are
            // erased; the value is then dropped.
            value as History<Subscription>
            collector.emit(Unit)
        }
    }
}

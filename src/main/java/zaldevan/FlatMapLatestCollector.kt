package zaldevan

import app.featureflags.History
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Hilfsklasse zur Behandlung des flatMapLatest-Verhaltens beim Flow-Wechsel.
 *
 * Sobald ein neuer Flow-Wert eintrifft, wird der Subscription-Flow des Managers
 * geholt, dessen Inhalt direkt an den Kollektor weitergereicht wird.
 */
class FlatMapLatestCollector(private val manager: ZaldeVanManagerImpl) {
    suspend fun invoke(collector: FlowCollector<Any?>, item: History<Boolean?>) {
        // This suspends until the repository flow completes. The item is not read, so every
        // trigger re-emits the same subscription flow.
        collector.emitAll(manager.purchasesProvider.purchases())
    }
}

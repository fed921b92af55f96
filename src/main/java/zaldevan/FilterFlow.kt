package zaldevan

import app.featureflags.History
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * `FilterFlow` ist ein benutzerdefinierter `Flow<History<Boolean>>`, der nur Übergänge (Transitions)
 * von `false → true` weitergibt.
 *
 * Alle anderen Werte (z. B. `true → true`, `false → false` oder `true → false`) werden verworfen.
 *
 * Beispiel:
 * ```kotlin
 * val flow = FilterFlow(history)
 * flow.collect { event ->
 *     // Wird nur bei Übergang von false → true ausgeführt
 * }
 * ```
 *
 * @param upstream der Quell-Flow vom Typ `Flow<History<Boolean>>`.
 */
class FilterFlow(
    private val upstream: Flow<History<Boolean>>,
) : Flow<History<Boolean>> {
    /**
     * Wrapping the collector keeps the flow cold, so each collect starts a new upstream collection
     * with its own filter.
     */
    override suspend fun collect(collector: FlowCollector<History<Boolean>>) {
        upstream.collect(FilterCollector(collector))
    }

    /**
     * Privater Collector, der die eigentliche Filterlogik enthält.
     *
     * Überprüft, ob der Wert von `false → true` wechselt.
     * Nur dann wird `value` an [downstream] weitergeleitet.
     *
     * @param downstream der Zielcollector, an den nur gefilterte Werte weitergereicht werden.
     */
    private class FilterCollector(
        private val downstream: FlowCollector<History<Boolean>>
    ) : FlowCollector<History<Boolean>> {
        override suspend fun emit(value: History<Boolean>) {
            // The values are compared with literal false and true, so a null previous or current
            // never passes. Only an exact false to true change is forwarded, once per transition.
            if (value.previous == false && value.current == true) {
                downstream.emit(value)
            }
        }
    }
}

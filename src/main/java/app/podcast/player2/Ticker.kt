/*
 * Serves as a flow builder body whose loop never ends by itself, so ticks stop only when the
 * collecting coroutine is cancelled at an emit or a delay.
 */
package app.podcast.player2

import kotlin.time.Duration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits Unit after [initialDelayMs] and then every [period], for as long as it is collected.
 */
class Ticker(private val initialDelayMs: Long, private val period: Duration) : suspend (FlowCollector<Unit>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Unit>) {
        delay(initialDelayMs)
        while (true) {
            collector.emit(Unit)
            // The time spent in emit adds to each period, so ticks drift later instead of keeping
            // a fixed rate.
            delay(period)
        }
    }
}

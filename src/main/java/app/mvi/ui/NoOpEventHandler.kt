package app.mvi.ui

import f7.a_2

/**
 * Event handler that ignores every event, for places that need one but react to nothing.
 */
object NoOpEventHandler: (a_2) -> Unit {
    override fun invoke(p1: a_2) { /* NOOP */ }
}

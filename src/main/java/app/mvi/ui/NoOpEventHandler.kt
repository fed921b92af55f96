/*
 * Event handler that accepts any event and does nothing.
 */
package app.mvi.ui

object NoOpEventHandler: (Event) -> Unit {
    override fun invoke(p1: Event) { /* NOOP */ }
}

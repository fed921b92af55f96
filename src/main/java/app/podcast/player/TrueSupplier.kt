/*
 * A shared function object whose invoke always returns true, passed to attachedFlow.
 */
package app.podcast.player

object TrueSupplier : () -> Boolean {
	override fun invoke() = true
}

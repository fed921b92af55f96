/*
 * Zero-argument action that does nothing, used as the default callback.
 */
package ui.actions

object NoOpAction : () -> Unit {
	override fun invoke() {}
}

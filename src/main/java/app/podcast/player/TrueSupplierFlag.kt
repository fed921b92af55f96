/*
 * Another stateless function object whose invoke always returns true.
 */
package app.podcast.player

object TrueSupplierFlag : () -> Boolean {
	override fun invoke() = true
}

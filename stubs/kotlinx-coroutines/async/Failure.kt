// Stand-in for kotlinx.coroutines, an internal it keeps out of its public API: the type that
// scope/Helpers.kt names; only the members its callers use, written from them.
package async

/** The state of a coroutine that completed with [cause]; [handled] once the exception was dealt with. */
open class Failure(@JvmField val cause: Throwable, @JvmField val handled: Boolean = false)

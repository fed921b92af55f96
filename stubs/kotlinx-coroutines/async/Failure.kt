package async

/** The state of a coroutine that completed with [cause]; [handled] once the exception was dealt with. */
open class Failure(@JvmField val cause: Throwable, @JvmField val handled: Boolean = false)

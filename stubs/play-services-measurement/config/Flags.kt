// Stand-in for Play services measurement (play-services-measurement*), an internal type it keeps out
// of its public API: the type that scope/Helpers.kt names; only the members its callers use, written
// from them.
package config

/** The config flags, all of them registered here; none is registered in this app. */
object Flags {
    val all: List<Any> = emptyList()
}

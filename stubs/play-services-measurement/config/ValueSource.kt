// Stand-in for Play services measurement (play-services-measurement*), an internal type it keeps out
// of its public API: the type that scope/Helpers.kt names; only the members its callers use, written
// from them.
package config

/** Gives a config value read as an int. */
interface ValueSource {
    fun getIntValue(): Any
}

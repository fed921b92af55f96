package config

/** Gives a config value read as an int. */
interface ValueSource {
    fun getIntValue(): Any
}

package app.settings.config

/**
 * Interface to be implemented by any initializer that needs to perform "startup" code.
 */
interface Initializer {
    /**
     * Perform the initialization of the startup code.
     */
    fun init()
}

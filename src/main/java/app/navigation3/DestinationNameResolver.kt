package app.navigation3

/**
 * Used to specify custom names for the top level destinations
 */
fun interface DestinationNameResolver {
    /**
     * Returns null to fall back to the destination's resource entry name.
     */
    fun resolveName(id: Int): String?
}

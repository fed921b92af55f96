package ui.layout.size

/** Resolves the [Size] to use. */
interface SizeResolver {

    /** Return the resolved size, suspending until it is known. */
    suspend fun resolveSize(): Size
}

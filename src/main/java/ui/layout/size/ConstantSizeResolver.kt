package ui.layout.size

/** An implementation of [SizeResolver] that returns [size] immediately when [resolveSize] is called. */
data class ConstantSizeResolver(val size: Size) : SizeResolver {

    /**
     * Never suspends, and every call returns the same size.
     */
    override suspend fun resolveSize() = size
}

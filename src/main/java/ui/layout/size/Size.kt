package ui.layout.size

/** A width and a height, each given as a [Dimension]. */
data class Size(val width: Dimension, val height: Dimension) {
    /**
     * UNDEFINED is a static field so Java callers can reach it directly.
     */
    companion object {
        /** A size whose width and height are both undefined. */
        @JvmField val UNDEFINED = Size(Dimension.Undefined, Dimension.Undefined)

    }
}

package ui.layout.size

/** One side of a [Size]: either a positive pixel value or undefined. */
sealed class Dimension {

    data class Px(val px: Int) : Dimension() {
        init {
            // Zero or negative values are rejected, so an unknown side must use Undefined.
            require(px > 0) { "px must be > 0." }
        }

        override fun toString(): String = px.toString()
    }

    object Undefined : Dimension() {
        override fun toString(): String = "Dimension.Undefined"
    }
}

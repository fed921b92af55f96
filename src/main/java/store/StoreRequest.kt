package store

/**
 * This class wraps a [key] together with the [skippedCaches] flags and the [refresh] flag.
 */
data class StoreRequest<Key>(val key: Key, val skippedCaches: Int, val refresh: Boolean ) {

    /**
     * Each Skip flag is OR-ed in, so defaultFlags is 0 when Skip has no values.
     */
    companion object {
        /**
         * The flags of all [Skip] values combined.
         */
        @JvmField
        val defaultFlags: Int = Skip.values()
                .fold(initial = 0) { acc, i -> acc or i.flag }
    }
}

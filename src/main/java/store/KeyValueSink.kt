package store

/**
 * Receives a key together with a value.
 */
interface KeyValueSink<K, V> {
    /**
     * Called once per pair; nothing is returned to the caller.
     */
    fun accept(key: K, value: V)
}

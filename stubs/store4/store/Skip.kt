// Stand-in for Store4: the type that store/StoreRequest.kt names; only the members its callers use,
// written from them.
package store

/** The caches a [StoreRequest] can skip, each one bit of its skippedCaches flags. */
enum class Skip(val flag: Int) {
    MEMORY(0b01),
    DISK(0b10)
}

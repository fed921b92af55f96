package store

/** The caches a [StoreRequest] can skip, each one bit of its skippedCaches flags. */
enum class Skip(val flag: Int) {
    MEMORY(0b01),
    DISK(0b10)
}

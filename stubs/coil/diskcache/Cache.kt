// Stand-in for Coil 2, an internal it keeps out of its public API: the type that
// diskcache/DiskCache.kt names; only the members its callers use, written from them.
package diskcache

import okio.FileSystem
import okio.Path

/**
 * A disk cache of entries that each hold a metadata file and a data file, addressed by a key.
 */
interface Cache {
    val fileSystem: FileSystem

    /** The readable entry for [key], or null when there is none. */
    fun get(key: String): Snapshot?

    /** An editor for [key], or null while the entry is already being edited. */
    fun edit(key: String): Editor?

    interface Snapshot {
        val metadata: Path
        val data: Path

        fun close()

        /** Closes this snapshot and opens an editor for its entry, or returns null. */
        fun edit(): Editor?
    }

    interface Editor {
        fun newMetadataSink(): Path
        fun newDataSink(): Path

        /** Commits the written files and returns the entry as it now reads, or null. */
        fun commitAndGet(): Snapshot?

        fun abort()
    }
}

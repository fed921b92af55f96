// Stand-in for Coil 2, an internal it keeps out of its public API: the type that
// diskcache/DiskCache.kt names; only the members its callers use, written from them.
package diskcache

import coil.disk.DiskCache as FileCache
import kotlinx.coroutines.CoroutineDispatcher
import okio.FileSystem
import okio.Path

/**
 * The entries behind [DiskCache], kept in [directory] by Coil's disk cache: per key a file at
 * index 0 (metadata) and one at index 1 (data); the least recently used go once [maxSize] bytes
 * are passed, cleaned up on [dispatcher].
 */
class Journal(fileSystem: FileSystem, directory: Path, dispatcher: CoroutineDispatcher, maxSize: Long) {
    private val files = FileCache.Builder()
        .fileSystem(fileSystem)
        .directory(directory)
        .cleanupDispatcher(dispatcher)
        .maxSizeBytes(maxSize)
        .build()

    operator fun get(key: String): Snapshot? =
        files.openSnapshot(key)?.let { Snapshot(this, Entry(key), it) }

    fun edit(key: String): Editor? =
        files.openEditor(key)?.let { Editor(this, Entry(key), it) }

    class Entry(val key: String)

    class Snapshot(val journal: Journal, val entry: Entry, private val files: FileCache.Snapshot) {
        fun getSource(index: Int): Path = if (index == 0) files.metadata else files.data

        fun close() = files.close()
    }

    class Editor(val journal: Journal, val entry: Entry, private val files: FileCache.Editor) {
        fun newSink(index: Int): Path = if (index == 0) files.metadata else files.data

        /** Commits the written files when [success], else drops them. */
        fun complete(success: Boolean) = if (success) files.commit() else files.abort()
    }
}

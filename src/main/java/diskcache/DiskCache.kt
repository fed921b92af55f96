/*
 * Wraps a size-limited on-disk journal as a key-value cache. Each caller key is hashed to its
 * SHA-256 hex digest before it reaches the journal. Each entry has two files: metadata at index 0
 * and data at index 1. Snapshots read entries, and editors write them.
 */
package diskcache

import kotlinx.coroutines.CoroutineDispatcher
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path

class DiskCache internal constructor(
    maxSize: Long,
    directory: Path,
    fileSystem: FileSystem,
    dispatcher: CoroutineDispatcher
) : Cache {
    override val fileSystem: FileSystem
    private val journal: Journal

    // Entries are stored under the SHA-256 hex digest of the key.
    override fun get(key: String): Cache.Snapshot? =
        journal[key.encodeUtf8().sha256().hex()]?.let { Snapshot(it) }

    override fun edit(key: String): Cache.Editor? =
        journal.edit(key.encodeUtf8().sha256().hex())?.let { Editor(it) }

    class Snapshot(private val entry: Journal.Snapshot) : Cache.Snapshot {

        override val metadata get() = entry.getSource(0)
        override val data get() = entry.getSource(1)

        override fun close() {
            entry.close()
        }

        /**
         * Closes this snapshot before it asks for an editor, while holding the journal's monitor.
         * It returns null when the journal gives no editor for the key.
         */
        override fun edit(): Cache.Editor? = synchronized(entry.journal) {
            entry.close()
            entry.journal.edit(entry.entry.key)?.let { editor -> Editor(editor) }
        }
    }

    class Editor(private val entry: Journal.Editor) : Cache.Editor {

        override fun newMetadataSink(): Path = entry.newSink(0)

        override fun newDataSink(): Path = entry.newSink(1)

        /**
         * Marks the edit as successful, then reads the entry back under the same lock. It returns
         * null if the journal has no snapshot for the key.
         */
        override fun commitAndGet(): Cache.Snapshot? =
            synchronized(entry.journal) {
                entry.complete(true)
                entry.journal[entry.entry.key]?.let { snapshot -> Snapshot(snapshot) }
            }

        override fun abort() {
            entry.complete(false)
        }
    }

    init {
        this.fileSystem = fileSystem
        journal = Journal(fileSystem, directory, dispatcher, maxSize)
    }
}

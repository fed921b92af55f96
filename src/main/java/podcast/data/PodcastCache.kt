/*
 * Implements the media3 Cache interface by passing every call unchanged to a SimpleCache kept in a
 * podcast folder under the app cache directory. The delegate uses NoOpCacheEvictor, so nothing is
 * evicted automatically and cached media stays until removeResource or removeSpan deletes it. Span
 * and content metadata are indexed in a StandaloneDatabaseProvider database.
 */
package podcast.data

import android.content.Context

import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheSpan
import androidx.media3.datasource.cache.ContentMetadata
import androidx.media3.datasource.cache.ContentMetadataMutations
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache

import java.io.File
import java.util.NavigableSet

class PodcastCache(context: Context) : Cache {

    /**
     * SimpleCache locks its folder, so a second live instance over the same directory fails at
     * construction until release() is called on the first.
     */
    private val delegate = SimpleCache(
        File(context.cacheDir, "podcast"),
        NoOpCacheEvictor(),
        StandaloneDatabaseProvider(context)
    )

    /**
     * Blocks until the range is free. The returned span, whether cached or a hole, must later be
     * handed to releaseHoleSpan.
     */
    override fun startReadWrite(key: String, position: Long, length: Long): CacheSpan {
        return delegate.startReadWrite(key, position, length)
    }

    override fun getContentMetadata(key: String): ContentMetadata {
        return delegate.getContentMetadata(key)
    }

    /**
     * Writers fill the file returned here and then pass it to commitFile, which adds it to the
     * index.
     */
    override fun startFile(key: String, position: Long, length: Long): File {
        return delegate.startFile(key, position, length)
    }

    override fun removeSpan(span: CacheSpan) {
        delegate.removeSpan(span)
    }

    @Throws(Cache.CacheException::class)
    override fun commitFile(file: File, length: Long) {
        delegate.commitFile(file, length)
    }

    override fun releaseHoleSpan(span: CacheSpan) {
        delegate.releaseHoleSpan(span)
    }

    override fun startReadWriteNonBlocking(key: String, position: Long, length: Long): CacheSpan? {
        return delegate.startReadWriteNonBlocking(key, position, length)
    }

    override fun applyContentMetadataMutations(key: String, mutations: ContentMetadataMutations) {
        delegate.applyContentMetadataMutations(key, mutations)
    }

    override fun getUid(): Long = delegate.uid

    /**
     * After release the delegate must not be used again.
     */
    override fun release() = delegate.release()

    override fun addListener(key: String, listener: Cache.Listener): NavigableSet<CacheSpan> =
        delegate.addListener(key, listener)

    override fun removeListener(key: String, listener: Cache.Listener) = delegate.removeListener(key, listener)

    override fun getCachedSpans(key: String): NavigableSet<CacheSpan> = delegate.getCachedSpans(key)

    override fun getKeys(): Set<String> = delegate.keys

    override fun getCacheSpace(): Long = delegate.cacheSpace

    override fun removeResource(key: String) = delegate.removeResource(key)

    override fun isCached(key: String, position: Long, length: Long): Boolean = delegate.isCached(key, position, length)

    override fun getCachedLength(key: String, position: Long, length: Long): Long =
        delegate.getCachedLength(key, position, length)

    override fun getCachedBytes(key: String, position: Long, length: Long): Long =
        delegate.getCachedBytes(key, position, length)
}

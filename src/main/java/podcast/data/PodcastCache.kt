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

/**
 * Cache that forwards every call unchanged to a SimpleCache stored under the app cache directory
 * in "podcast".
 */
class PodcastCache(context: Context) : Cache {

    /**
     * SimpleCache locks its folder; only one instance per directory may exist at a time, so this
     * class should be created once.
     */
    private val delegate = SimpleCache(
        File(context.cacheDir, "podcast"),
        NoOpCacheEvictor(),
        StandaloneDatabaseProvider(context)
    )

    override fun startReadWrite(key: String, position: Long, length: Long): CacheSpan {
        return delegate.startReadWrite(key, position, length)
    }

    override fun getContentMetadata(key: String): ContentMetadata {
        return delegate.getContentMetadata(key)
    }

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

    override fun releaseHoldOn(span: CacheSpan) {
        delegate.releaseHoldOn(span)
    }

    override fun startReadWriteNonBlocking(key: String, position: Long, length: Long): CacheSpan? {
        return delegate.startReadWriteNonBlocking(key, position, length)
    }

    override fun applyContentMetadataMutations(key: String, mutations: ContentMetadataMutations) {
        delegate.applyContentMetadataMutations(key, mutations)
    }
}

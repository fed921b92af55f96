/*
 * Wraps DefaultMediaSourceFactory so that each progressive media source it creates is wrapped in
 * StartPositionMediaSource, while other source types pass through unchanged. The remaining Factory
 * methods delegate to the wrapped factory.
 */
package app.podcast.service

import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy

class MediaSourceFactoryWrapper(private val factory: DefaultMediaSourceFactory) : MediaSource.Factory {
    override fun createMediaSource(mediaItem: MediaItem): MediaSource {
        return when (val mediaSource = factory.createMediaSource(mediaItem)) {
            is ProgressiveMediaSource -> {
                StartPositionMediaSource(mediaSource)
            }
            else -> mediaSource
        }
    }

    override fun setLoadErrorHandlingPolicy(loadErrorHandlingPolicy: LoadErrorHandlingPolicy): MediaSource.Factory {
        // Returns the inner factory rather than this wrapper, and the same holds for
        // setDrmSessionManagerProvider. Sources created through the returned object are not
        // wrapped.
        return factory.setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
    }

    override fun setDrmSessionManagerProvider(drmSessionManagerProvider: DrmSessionManagerProvider): MediaSource.Factory {
        return factory.setDrmSessionManagerProvider(drmSessionManagerProvider)
    }

    override fun getSupportedTypes(): IntArray {
        return factory.supportedTypes
    }
}

/*
 * Wraps a child media source and republishes each timeline it reports through
 * StartPositionTimeline. That timeline replaces the window's default position with a value read
 * from the media item's metadata extras.
 */
package app.podcast.service

import androidx.media3.common.C
import androidx.media3.common.Timeline
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.source.ForwardingTimeline
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.WrappingMediaSource

// Sets the window's default position to the start position stored in the media item's metadata
class StartPositionMediaSource(
    mediaSource: MediaSource
) : WrappingMediaSource(mediaSource) {

    override fun onChildSourceInfoRefreshed(timeline: Timeline) {
        val startPositionMs: Long = mediaItem.mediaMetadata.extras?.getLong(
            "MEDIA_METADATA_POSITION_MS",
            0
        ) ?: 0

        // A stored 0 and a missing extra both become TIME_UNSET, which keeps the child's own
        // default position. For example, 90000 ms becomes 90000000 µs.
        val startPositionUs = if (startPositionMs == 0L) {
            C.TIME_UNSET
        } else {
            Util.msToUs(startPositionMs)
        }

        refreshSourceInfo(StartPositionTimeline(timeline, startPositionUs))
    }

    class StartPositionTimeline(wrapped: Timeline, private val startPositionUs: Long) :
        ForwardingTimeline(wrapped) {

        override fun getWindow(
            windowIndex: Int,
            window: Window,
            defaultPositionProjectionUs: Long
        ): Window {
            // The window is filled from the wrapped timeline first, so only the default position
            // is overridden.
            super.getWindow(windowIndex, window, defaultPositionProjectionUs)
            if (startPositionUs != C.TIME_UNSET) {
                window.defaultPositionUs = startPositionUs
            }
            return window
        }
    }
}

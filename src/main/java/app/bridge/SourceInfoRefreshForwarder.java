/*
 * Forwards each source info refresh to the playback loop as empty message 22 on its handler. The
 * source and timeline are not passed on, and the owner's refresh listener must be a PlaybackLoop.
 */
package app.bridge;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.MediaSource;

public final class SourceInfoRefreshForwarder implements MediaSource.MediaSourceCaller {
    public final MediaSourceRegistry timelineOwner;

    public SourceInfoRefreshForwarder(MediaSourceRegistry owner) {
        this.timelineOwner = owner;
    }

    @Override
    public final void onSourceInfoRefreshed(MediaSource source, Timeline timeline) {
        PlaybackLoop playbackLoop = (PlaybackLoop) this.timelineOwner.infoRefreshListener;
        playbackLoop.handler.sendEmptyMessage(22);
    }
}

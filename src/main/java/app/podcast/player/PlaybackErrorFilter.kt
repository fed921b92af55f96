/*
 * Wraps a collector and passes on only playback errors whose code lies in the view model's
 * notificationIdRange, dropping all others.
 */
package app.podcast.player

import androidx.media3.common.PlaybackException
import kotlinx.coroutines.flow.FlowCollector

internal class PlaybackErrorFilter(
    private val upstream: FlowCollector<PlaybackException>
) : FlowCollector<PlaybackException> {
  override suspend fun emit(value: PlaybackException) {
    if (value.errorCode in PodcastPlayerViewModel.notificationIdRange) {
      upstream.emit(value)
    }
  }
}

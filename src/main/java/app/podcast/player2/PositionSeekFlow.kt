/*
 * Flow wrapper that forwards only seek discontinuities from its upstream. Upstream collection
 * starts only when this flow is collected, and every emission passes through the filter below.
 */
package app.podcast.player2

import androidx.media3.common.Player.DISCONTINUITY_REASON_SEEK
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PositionSeekFlow(private val upstream: Flow<PositionDiscontinuity>) :
  Flow<PositionDiscontinuity> {
  override suspend fun collect(collector: FlowCollector<PositionDiscontinuity>) {
    upstream.collect(object : FlowCollector<PositionDiscontinuity> {
      override suspend fun emit(value: PositionDiscontinuity) {
        // Any other reason code is dropped here, so the downstream collector never sees it.
        if (value.reason == DISCONTINUITY_REASON_SEEK) {
          collector.emit(value)
        }
      }
    })
  }
}

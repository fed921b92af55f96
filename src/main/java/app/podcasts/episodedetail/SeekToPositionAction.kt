/*
 * Seeks the shared controller to a fixed millisecond position after it connects.
 */
package app.podcasts.episodedetail

class SeekToPositionAction(
    private val viewModel: EpisodeDetailSheetViewModel,
    private val positionMs: Long,
) {
    suspend operator fun invoke() {
        viewModel.playerFlow.await().seekTo(positionMs)
    }
}

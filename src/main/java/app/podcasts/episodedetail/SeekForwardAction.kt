/*
 * Seeks the shared controller forward once it has connected.
 */
package app.podcasts.episodedetail

class SeekForwardAction(
    private val viewModel: EpisodeDetailSheetViewModel,
) {
    suspend operator fun invoke() {
        viewModel.playerFlow.await().seekForward()
    }
}

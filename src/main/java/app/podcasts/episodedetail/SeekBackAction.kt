/*
 * Seeks the shared controller back once it has connected.
 */
package app.podcasts.episodedetail

class SeekBackAction(
    private val viewModel: EpisodeDetailSheetViewModel,
) {
    suspend operator fun invoke() {
        viewModel.playerFlow.await().seekBack()
    }
}

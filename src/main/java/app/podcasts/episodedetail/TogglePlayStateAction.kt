/*
 * Pauses only when this episode is selected and playing; otherwise starts it through the playlist
 * use case, marking the state loading first.
 */
package app.podcasts.episodedetail

class TogglePlayStateAction(
    private val viewModel: EpisodeDetailSheetViewModel,
) {
    suspend operator fun invoke() {
        viewModel.uiState.value = viewModel.uiState.value.copy(isLoading = true)
        val player = viewModel.playerFlow.await()
        if (viewModel.uiState.value.isSelected && player.isPlaying) {
            player.pause()
        } else {
            viewModel.playbackHandler.playWithPlaylist(player, viewModel.episode)
        }
    }
}

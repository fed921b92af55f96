/*
 * Pushes every episode detail UI state into the sheet's mini-player views. invokeSuspend wraps the
 * view model's state flow as read-only and collects it with a UiStateCollector, which on each
 * emission writes the time labels, play/pause icon, time bar, artwork enablement and loading
 * indicator. A state flow never completes, so invokeSuspend ends only by cancellation or
 * exception.
 */
package app.podcasts.episodedetail

import android.view.View
import de.dorvonor.oneplatform.features.podcasts.ui.episodedetail.EpisodeDetailSheet
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asStateFlow
import player.updatePlayPauseIcon

internal class EpisodeDetailCollectUiState internal constructor(
  private val sheet: EpisodeDetailSheet,
) {

  internal class UiStateCollector(
    private val sheet: EpisodeDetailSheet,
  ) : FlowCollector<EpisodeDetailState> {
    override suspend fun emit(value: EpisodeDetailState) {
      val miniPlayerBinding = sheet.binding.player
      // The position label is left alone while the user drags the time bar
      if (!sheet.seeking) {
        miniPlayerBinding.subtitle.text = sheet.formatTime(value.position)
      }
      // The subtitle label holds the position and the title label the duration.
      miniPlayerBinding.title.text = sheet.formatTime(value.duration)
      val imagePlaypause = miniPlayerBinding.close
      updatePlayPauseIcon(imagePlaypause, value.isPlaying)
      val timeBar = miniPlayerBinding.timeBar
      // The time bar and both images accept input only while the episode is selected.
      timeBar.isEnabled = value.isSelected
      timeBar.setPosition(value.position.inWholeMilliseconds)
      timeBar.setDuration(value.duration.inWholeMilliseconds)
      val avatar = miniPlayerBinding.artwork
      val episodeImage = miniPlayerBinding.icon
      avatar.isEnabled = value.isSelected
      episodeImage.isEnabled = value.isSelected
      // Disabled controls are shown dimmed
      avatar.alpha = if (value.isSelected) 1.0f else 0.5f
      episodeImage.alpha = if (!value.isSelected) 0.5f else 1.0f
      miniPlayerBinding.progress.visibility = if (value.isLoading) View.VISIBLE else View.GONE
      // INVISIBLE keeps the button's layout space while the progress indicator takes its place.
      imagePlaypause.visibility = if (value.isLoading) View.INVISIBLE else View.VISIBLE
    }
  }

  suspend fun invokeSuspend(): Nothing {
    val collector = UiStateCollector(sheet)
    sheet.viewModel.uiState.asStateFlow().collect(collector)
  }
}

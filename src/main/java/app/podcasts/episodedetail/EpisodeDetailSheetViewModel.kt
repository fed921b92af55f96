/*
 * Mirrors a shared media controller into UI state for one episode. The state starts from the
 * episode's stored position and duration. The init block then watches the player's state and
 * switches between a once-per-second poll while this episode's id is the current media id and a
 * single cleared-flags emission when it is not. The action classes await the same controller and
 * may write uiState directly.
 */
package app.podcasts.episodedetail

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.podcast.player2.connect
import app.podcast.player2.playerStateFlow
import app.podcasts.usecase.PlayWithPlaylistUseCase
import de.dorvonor.oneplatform.features.podcasts.model.PodcastEpisode
import androidx.media3.session.MediaController
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@SuppressLint("StaticFieldLeak")
class EpisodeDetailSheetViewModel(
    context: Context,
    val episode: PodcastEpisode,
    val playbackHandler: PlayWithPlaylistUseCase,
) : ViewModel() {
    /**
     * Started at construction; the poll and every action await this one Deferred, so no player
     * call runs before it completes.
     */
    val playerFlow: Deferred<MediaController> = connect(context)

    /**
     * Public and mutable so TogglePlayStateAction can set isLoading at once; each emission of the
     * init pipeline overwrites the whole value.
     */
    val uiState: MutableStateFlow<EpisodeDetailState> =
        MutableStateFlow(
            value =
                EpisodeDetailState(
                    position = episode.position,
                    duration = episode.duration,
                    isPlaying = false,
                    isSelected = false,
                    isLoading = false,
                ),
        )

    init {
        // distinctUntilChanged restarts the inner flow only when selection flips, and
        // flatMapLatest cancels the endless poll loop once the episode is deselected.
        playerFlow.playerStateFlow()
            .map { it.mediaId == episode.episodeId }
            .distinctUntilChanged()
            .flatMapLatest { selected ->
                if (selected) {
                    flow {
                        val player = playerFlow.await()
                        // Polls the player once per second while this episode is selected
                        while (true) {
                            emit(
                                value =
                                    EpisodeDetailState(
                                        position = player.currentPosition.toDuration(DurationUnit.MILLISECONDS),
                                        duration = player.duration.toDuration(DurationUnit.MILLISECONDS),
                                        isPlaying = player.isPlaying,
                                        isSelected = true,
                                        isLoading = player.playbackState == 2,
                                    ),
                            )
                            delay(1.toDuration(DurationUnit.SECONDS))
                        }
                    }
                } else {
                    // Keeps the last polled position and duration, so a deselected episode still
                    // shows where it stopped; on a first unselected emission this is the initial
                    // state.
                    flowOf(value = uiState.value.copy(isPlaying = false, isSelected = false, isLoading = false))
                }
            }
            .onEach { state ->
                uiState.value = state
            }
            .launchIn(viewModelScope)
    }
}

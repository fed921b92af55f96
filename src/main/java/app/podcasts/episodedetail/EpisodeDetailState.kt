/*
 * Snapshot of one episode's playback progress and flags, shown on the detail sheet.
 */
package app.podcasts.episodedetail

import app.mvi.ui.State
import kotlin.time.Duration

data class EpisodeDetailState(
    val position: Duration,
    val duration: Duration,
    val isPlaying: Boolean,
    val isSelected: Boolean,
    val isLoading: Boolean,
    ) : State

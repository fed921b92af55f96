/*
 * Captures a use case, a media id and a position, so that invoking the object later stores that
 * position for the id.
 */
package app.podcasts.usecase

import app.podcast.entity.EpisodeIdAndPosition
import kotlin.time.Duration

class SetTimestampLambda(
    private val useCase: SetTimestampUseCaseImpl,
    private val mediaId: String,
    private val position: Duration,
) {
    /**
     * The position is truncated to whole seconds, so 12.9 s is stored as 12.
     */
    suspend operator fun invoke() {
        useCase.repository.episodeDao.insertChapter(
            EpisodeIdAndPosition(
                mediaId,
                position.inWholeSeconds.toInt()
            )
        )
    }
}

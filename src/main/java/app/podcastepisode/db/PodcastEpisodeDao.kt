/*
 * Room DAO for episodes and their saved playback positions, which are kept in a separate position
 * table. Every lookup left-joins that table, so an episode without a saved position is still
 * returned, with a null position. observeEpisodes and fetchEpisodes share the same newest-first
 * order; the first returns observable data and the second returns one page.
 */
package app.podcastepisode.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import app.podcast.entity.EpisodeIdAndPosition
import app.podcast.PodcastEpisodeWithPosition
import app.podcast.entity.PodcastEpisodeEntity
import app.podcast.entity.PodcastEpisodePositionEntity

@Dao
interface PodcastEpisodeDao {

    /**
     * REPLACE overwrites an existing row with the same key instead of failing, so saving a
     * position repeatedly keeps only the latest one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEpisode(episodePosition: PodcastEpisodePositionEntity)

    @Update
    suspend fun updateEpisode(episode : PodcastEpisodeEntity)

    @Insert
    suspend fun insertAll(episodes: ArrayList<PodcastEpisodeEntity>)

    @Query("DELETE FROM podcast_episode WHERE episode_id = :id")
    suspend fun deleteEpisode(id: String)

    /**
     * LEFT OUTER JOIN keeps episodes that have no position row; for those, position comes back
     * null.
     */
    @Query("SELECT pe.*, pp.position FROM podcast_episode pe " +
            "LEFT OUTER JOIN podcast_episode_position pp ON pe.episode_id = pp.episode_id " +
            "WHERE pe.episode_id = :id")
    suspend fun findEpisode(id: String): PodcastEpisodeWithPosition?

    @Query("SELECT pe.*, pp.position FROM podcast_episode pe " +
            "LEFT OUTER JOIN podcast_episode_position pp ON pe.episode_id = pp.episode_id " +
            "WHERE pe.episode_podcast_id = :id " +
            "ORDER BY pe.episode_published DESC")
    fun observeEpisodes(id: String): EpisodeWithPositionLiveData

    @Query("SELECT pe.*, pp.position FROM podcast_episode pe " +
            "LEFT OUTER JOIN podcast_episode_position pp ON pe.episode_id = pp.episode_id " +
            "WHERE pe.episode_podcast_id = :id " +
            "ORDER BY pe.episode_published DESC LIMIT :limit OFFSET :offset")
    /**
     * Paging example: with offset 20 and limit 10, the 21st to 30th newest episodes of that
     * podcast are returned; an offset past the last episode gives an empty list.
     */
    suspend fun fetchEpisodes(id: String, offset: Int, limit: Int): List<PodcastEpisodeWithPosition>

    /**
     * Also replaces on conflict, so a later call for the same key overwrites the earlier row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChapter(episodeIdAndPosition: EpisodeIdAndPosition)
}

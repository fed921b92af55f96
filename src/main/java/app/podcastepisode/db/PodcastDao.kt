/*
 * Room DAO for the podcast tree: observeAll streams podcast lists by ascending priority with their
 * nested podcasts and episodes, and replaceAll rewrites the stored tree by calling deleteAll and
 * then inserting the flattened lists, podcasts and episodes in one insert call.
 */
package app.podcastepisode.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction

import app.podcast.entity.PodcastEntity
import app.podcast.entity.PodcastEpisodeEntity
import app.podcast.entity.PodcastListEntity
import app.podcast.entity.PodcastListEntityWithItems

import kotlinx.coroutines.flow.Flow

@Dao
interface PodcastDao {

    @Insert
    suspend fun insertPodcast(podcast: PodcastEntity)

    @Query("SELECT * FROM podcast WHERE podcast_id = :id")
    suspend fun findPodcast(id: String): PodcastEntity?

    @Query("DELETE FROM podcast")
    suspend fun deleteAll()

    @Insert
    suspend fun insertAllRelations(
        podcastLists: ArrayList<PodcastListEntity>,
        podcasts: ArrayList<PodcastEntity>,
        episodes: ArrayList<PodcastEpisodeEntity>
    )

    @Transaction
    @Query("SELECT * FROM podcast_list ORDER BY priority")
    fun observeAll(): Flow<List<PodcastListEntityWithItems>>

    /**
     * Flattening example: 2 lists each with 3 podcasts, each podcast having 4 episodes, become 2
     * list rows, 6 podcast rows and 24 episode rows.
     */
    suspend fun replaceAll(items: List<PodcastListEntityWithItems>) {
        deleteAll()

        val podcasts = items.flatMap { it.items }
        val episodes = podcasts.flatMapTo(ArrayList<PodcastEpisodeEntity>()) { it.episodes }

        insertAllRelations(
            items.mapTo(ArrayList(items.size)) { it.entity },
            podcasts.mapTo(ArrayList(podcasts.size)) { it.entity },
            episodes
        )
    }
}

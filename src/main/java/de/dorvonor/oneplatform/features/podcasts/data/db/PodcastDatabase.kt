/*
 * Room database base class that hands out the DAOs for podcast episodes and for podcasts.
 */
package de.dorvonor.oneplatform.features.podcasts.data.db

import androidx.room.RoomDatabase
import app.podcastepisode.db.PodcastDao
import app.podcastepisode.db.PodcastEpisodeDao

abstract class PodcastDatabase : RoomDatabase() {
    abstract fun getEpisodeDao(): PodcastEpisodeDao
    abstract fun getPodcastDao(): PodcastDao
}

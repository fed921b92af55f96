/*
 * Saves one podcast inside a transaction using the ignoring insert, so a podcast that conflicts
 * with a stored row is skipped and the stored one kept.
 */
package app.podcastepisode.db;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;

import kotlin.Unit;

import app.podcast.entity.PodcastEntity;

  public final class PodcastSaveTask implements Callable<Unit> {
    public final PodcastDaoImpl dao;

    public final PodcastEntity podcast;

    public PodcastSaveTask(PodcastDaoImpl dao, PodcastEntity podcastEntity) {
      this.dao = dao;
      this.podcast = podcastEntity;
    }

    @Override
    public final Unit call() {
      RoomDatabase database = this.dao.__db;
      database.beginTransaction();
      try {
        this.dao.__insertionAdapterOfPodcastEntity_1.insert(this.podcast);
        // Reached only if the insert returns; otherwise endTransaction rolls back.
        database.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        database.endTransaction();
      }
    }
  }

/*
 * Reusable statement that deletes every podcast list row; deleteAll acquires it and releases it
 * after each run.
 */
package app.podcastepisode.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

  public final class PodcastListDeleteAll extends SharedSQLiteStatement {
    public PodcastListDeleteAll(RoomDatabase database) {
      super(database);
    }

    @Override
    public final String createQuery() {
      return "DELETE FROM podcastlistentity";
    }
  }

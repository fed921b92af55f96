/*
 * Supplies the compiled DELETE that removes every episode row whose podcastId matches one bound
 * LIKE pattern, reused through Room's shared statement pool.
 */
package app.podcastepisode.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByPodcastStatement extends SharedSQLiteStatement {
  public DeleteByPodcastStatement(final RoomDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM podcastepisodeentity WHERE podcastId LIKE ?";
    return _query;
  }
}

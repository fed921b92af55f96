/*
 * Writes a full position row, with episodeId, position and realDuration, using insert-or-replace
 * for the DAO's insertEpisode call.
 */
package app.podcastepisode.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.podcast.entity.PodcastEpisodePositionEntity;

public final class PositionUpsertAdapter extends EntityInsertionAdapter<PodcastEpisodePositionEntity> {
  public PositionUpsertAdapter(final RoomDatabase __db) {
    super(__db);
  }

  /**
   * A conflicting row is deleted and inserted again, so every column is overwritten. For example,
   * storing position 300 with a null realDuration clears a previously stored realDuration of 1800.
   */
  @Override
  public final String createQuery() {
    return "INSERT OR REPLACE INTO `PodcastEpisodePositionEntity` (`episodeId`,`position`,`realDuration`) VALUES (?,?,?)";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, final PodcastEpisodePositionEntity entity) {
    if (entity.episodeId == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.episodeId);
    }
    statement.bindLong(2, entity.position);
    if (entity.realDuration == null) {
      statement.bindNull(3);
    } else {
      statement.bindLong(3, entity.realDuration);
    }
  }
}

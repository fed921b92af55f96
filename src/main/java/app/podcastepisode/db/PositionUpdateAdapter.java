/*
 * Updates the position of an existing position row, as the update half of the DAO's upsert, and
 * leaves realDuration untouched.
 */
package app.podcastepisode.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.podcast.entity.EpisodeIdAndPosition;

public final class PositionUpdateAdapter extends EntityDeletionOrUpdateAdapter<EpisodeIdAndPosition> {
  public PositionUpdateAdapter(final RoomDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    return "UPDATE `PodcastEpisodePositionEntity` SET `episodeId` = ?,`position` = ? WHERE `episodeId` = ?";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, final EpisodeIdAndPosition entity) {
    // episodeId is bound twice: once as the SET value, which rewrites the same id, and once for
    // the WHERE match. A null id binds NULL to WHERE episodeId = ?, which matches no row, so
    // nothing is updated.
    if (entity.episodeId == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.episodeId);
    }
    statement.bindLong(2, entity.position);
    if (entity.episodeId == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.episodeId);
    }
  }
}

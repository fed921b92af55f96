/*
 * Inserts a position row holding only episodeId and position, as the insert half of the DAO's
 * upsert. Plain INSERT throws on a key conflict instead of replacing, and the upsertion adapter
 * then runs the update. On a new row, realDuration takes its column default.
 */
package app.podcastepisode.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.podcast.entity.EpisodeIdAndPosition;

public final class PositionInsertAdapter extends EntityInsertionAdapter<EpisodeIdAndPosition> {
  public PositionInsertAdapter(final RoomDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    return "INSERT INTO `PodcastEpisodePositionEntity` (`episodeId`,`position`) VALUES (?,?)";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, final EpisodeIdAndPosition entity) {
    if (entity.episodeId == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.episodeId);
    }
    statement.bindLong(2, entity.position);
  }
}

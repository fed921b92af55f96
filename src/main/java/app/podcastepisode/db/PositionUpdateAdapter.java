package app.podcastepisode.db;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.podcast.entity.EpisodeIdAndPosition;

import p6.h_2;

/**
 * Fallback for insertChapter; binds episodeId twice, once as the new value and once in the WHERE
 * clause, so the key stays the same.
 */
public final class PositionUpdateAdapter extends h_2 {
  public PositionUpdateAdapter(final RoomDatabase __db) {
    super(__db, 0);
  }

  @Override
  public final String createQuery() {
    return "UPDATE `PodcastEpisodePositionEntity` SET `episodeId` = ?,`position` = ? WHERE `episodeId` = ?";
  }

  @Override
  public final void e(final SupportSQLiteStatement statement, final Object o) {
    final EpisodeIdAndPosition entity = (EpisodeIdAndPosition) o;
    if (entity.episodeId == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.episodeId);
    }
    // Only position changes; realDuration is not touched.
    statement.bindLong(2, entity.position);
    if (entity.episodeId == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.episodeId);
    }
  }
}

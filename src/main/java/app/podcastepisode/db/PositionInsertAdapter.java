package app.podcastepisode.db;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.podcast.entity.EpisodeIdAndPosition;

import p6.h_2;

/**
 * A plain insert with no conflict clause, so an existing key raises the constraint error that
 * insertChapter catches; realDuration is left unset.
 */
public final class PositionInsertAdapter extends h_2 {
  public PositionInsertAdapter(final RoomDatabase __db) {
    super(__db, 1);
  }

  @Override
  public final String createQuery() {
    return "INSERT INTO `PodcastEpisodePositionEntity` (`episodeId`,`position`) VALUES (?,?)";
  }

  @Override
  public final void e(final SupportSQLiteStatement statement, final Object o) {
    final EpisodeIdAndPosition entity = (EpisodeIdAndPosition) o;
    if (entity.episodeId == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.episodeId);
    }
    statement.bindLong(2, entity.position);
  }
}

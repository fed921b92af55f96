/*
 * Prepared insert for podcast rows that skips, rather than replaces, a row conflicting with an
 * existing one, so a podcast already stored keeps its data. Binding is identical to
 * PodcastEntityInsert, with eight values in column order. PodcastSaveTask uses it to save a single
 * podcast.
 */
package app.podcastepisode.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.UUIDUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.podcast.entity.PodcastEntity;

  public final class PodcastEntityInsertIgnore extends EntityInsertionAdapter<PodcastEntity> {
    public PodcastEntityInsertIgnore(RoomDatabase database) {
      super(database);
    }

    @Override
    public final String createQuery() {
      // With OR IGNORE a conflict raises no error and changes nothing, so this statement gives no
      // sign of whether the row was written.
      return "INSERT OR IGNORE INTO `PodcastEntity` (`id`,`podcastListId`,`title`,`description`,`totalCount`,`thumbnailSmall`,`thumbnailBig`,`thumbnailHighlight`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, PodcastEntity value) {
      if (value.id == null) {
        stmt.bindNull(1);
      } else {
        stmt.bindString(1, value.id);
      }
      if (value.podcastListId == null) {
        stmt.bindNull(2);
      } else {
        // Stored as a blob so it matches the list-id keys used when loading podcasts by list.
        stmt.bindBlob(2, UUIDUtil.convertUUIDToByte(value.podcastListId));
      }
      if (value.title == null) {
        stmt.bindNull(3);
      } else {
        stmt.bindString(3, value.title);
      }
      if (value.description == null) {
        stmt.bindNull(4);
      } else {
        stmt.bindString(4, value.description);
      }
      stmt.bindLong(5, value.totalCount);
      if (value.thumbnailSmall == null) {
        stmt.bindNull(6);
      } else {
        stmt.bindString(6, value.thumbnailSmall);
      }
      if (value.thumbnailBig == null) {
        stmt.bindNull(7);
      } else {
        stmt.bindString(7, value.thumbnailBig);
      }
      if (value.thumbnailHighlight == null) {
        stmt.bindNull(8);
      } else {
        stmt.bindString(8, value.thumbnailHighlight);
      }
    }
  }

/*
 * Prepared insert for podcast rows that replaces any row it conflicts with. createQuery gives the
 * SQL with eight placeholders, and bind fills them from one PodcastEntity in the same column
 * order. PodcastDaoImpl builds one instance and uses it when whole list hierarchies are saved.
 */
package app.podcastepisode.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.UUIDUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.podcast.entity.PodcastEntity;

  public final class PodcastEntityInsert extends EntityInsertionAdapter<PodcastEntity> {
    public PodcastEntityInsert(RoomDatabase database) {
      super(database);
    }

    @Override
    public final String createQuery() {
      return "INSERT OR REPLACE INTO `PodcastEntity` (`id`,`podcastListId`,`title`,`description`,`totalCount`,`thumbnailSmall`,`thumbnailBig`,`thumbnailHighlight`) VALUES (?,?,?,?,?,?,?,?)";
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
        // The list id is written as a blob, the form PodcastDaoImpl matches when loading podcasts
        // by list.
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
      // totalCount is a primitive, so it is always bound and never NULL.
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

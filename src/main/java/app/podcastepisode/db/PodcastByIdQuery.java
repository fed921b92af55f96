/*
 * Runs a prepared one-argument podcast query as a background call and turns the first result row
 * into a PodcastEntity, or null when the cursor is empty. PodcastDaoImpl.findPodcast binds the id
 * and hands the statement here. call reads the database from that DAO and maps each column by
 * name. It closes the cursor and releases the statement on both the normal and the failing path,
 * so each instance can be called only once.
 */
package app.podcastepisode.db;

import android.database.Cursor;

import java.util.UUID;
import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.UUIDUtil;

import app.podcast.entity.PodcastEntity;

  public final class PodcastByIdQuery implements Callable<PodcastEntity> {
    public final PodcastDaoImpl dao;

    public final RoomSQLiteQuery statement;

    public PodcastByIdQuery(PodcastDaoImpl dao, RoomSQLiteQuery statement) {
      this.dao = dao;
      this.statement = statement;
    }

    @Override
    public final PodcastEntity call() {
      RoomDatabase database = this.dao.__db;
      RoomSQLiteQuery statement = this.statement;
      Cursor cursor = DBUtil.query(database, statement, false);
      try {
        // Columns are looked up by name, so a result that lacks any of these eight columns throws
        // here instead of giving a partial entity.
        int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "podcastListId");
        int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
        int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "description");
        int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "totalCount");
        int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnailSmall");
        int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnailBig");
        int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnailHighlight");
        PodcastEntity result = null;
        // Only the first row is read; if the LIKE match returns several rows the rest are ignored,
        // and with no rows result stays null.
        if (cursor.moveToFirst()) {
          String string = cursor.isNull(columnIndexOrThrow) ? null : cursor.getString(columnIndexOrThrow);
          // The list id is stored as a blob and turned back into a UUID by Room's byte converter.
          UUID podcastListId = cursor.isNull(columnIndexOrThrow2) ? null : UUIDUtil.convertByteToUUID(cursor.getBlob(columnIndexOrThrow2));
          String string2 = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
          String string3 = cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4);
          int i = cursor.getInt(columnIndexOrThrow5);
          String string4 = cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6);
          String string5 = cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7);
          String thumbnailHighlight = null;
          if (!cursor.isNull(columnIndexOrThrow8)) {
            thumbnailHighlight = cursor.getString(columnIndexOrThrow8);
          }
          result = new PodcastEntity(string, podcastListId, string2, string3, i, string4, string5, thumbnailHighlight);
        }
        cursor.close();
        // Releasing returns the statement to Room's shared pool, so it must not be bound or run
        // again after this call.
        this.statement.release();
        return result;
      } catch (Throwable th) {
        cursor.close();
        this.statement.release();
        throw th;
      }
    }
  }

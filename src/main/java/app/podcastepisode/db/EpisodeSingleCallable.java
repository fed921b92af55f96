/*
 * Loads one episode with its saved playback position from a prepared query, or null when the query
 * finds no row. It has the same two-pass shape as the list loader. First it collects every
 * returned episode id and fills their positions through the DAO's fillPositions, then it maps only
 * the first row. All reads run in one transaction, and the query is released when call ends.
 */
package app.podcastepisode.db;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.Date;
import java.util.concurrent.Callable;

import converter.DateConverter;
import app.podcast.entity.PodcastEpisodeEntity;
import app.podcast.entity.PodcastEpisodePositionEntity;
import app.podcast.PodcastEpisodeWithPosition;

public final class EpisodeSingleCallable implements Callable<PodcastEpisodeWithPosition> {
  public final RoomSQLiteQuery statement;

  public final PodcastEpisodeDaoImpl dao;

  public EpisodeSingleCallable(final PodcastEpisodeDaoImpl dao, final RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public PodcastEpisodeWithPosition call() throws Exception {
    dao.__db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(dao.__db, statement, true);
      try {
        final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeId");
        final int _cursorIndexOfEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "episode");
        final int _cursorIndexOfPodcastId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastId");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDate");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
        final int _cursorIndexOfMp3 = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3");
        // The first pass collects the id of every returned row, not just the first one. When the
        // pattern matches several episodes, all their positions are looked up even though only one
        // is used.
        final ArrayMap<String, PodcastEpisodePositionEntity> _collectionPosition = new ArrayMap<String, PodcastEpisodePositionEntity>();
        while (_cursor.moveToNext()) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfEpisodeId);
          _collectionPosition.put(_tmpKey, null);
        }
        // Rewinds after the id pass so the cursor no longer sits past the last row.
        _cursor.moveToPosition(-1);
        dao.fillPositions(_collectionPosition);
        final PodcastEpisodeWithPosition _result;
        // Only the row the cursor returns first is mapped; with no rows the result stays null and
        // becomes the suspend result.
        if (_cursor.moveToFirst()) {
          final PodcastEpisodeEntity _tmpEpisode;
          final String _tmpEpisodeId;
          if (_cursor.isNull(_cursorIndexOfEpisodeId)) {
            _tmpEpisodeId = null;
          } else {
            _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
          }
          final int _tmpEpisode_1;
          _tmpEpisode_1 = _cursor.getInt(_cursorIndexOfEpisode);
          final String _tmpPodcastId;
          if (_cursor.isNull(_cursorIndexOfPodcastId)) {
            _tmpPodcastId = null;
          } else {
            _tmpPodcastId = _cursor.getString(_cursorIndexOfPodcastId);
          }
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          final Long _tmpPubDate;
          if (_cursor.isNull(_cursorIndexOfPubDate)) {
            _tmpPubDate = null;
          } else {
            _tmpPubDate = _cursor.getLong(_cursorIndexOfPubDate);
          }
          final Date _tmpPubDate_1;
          _tmpPubDate_1 = DateConverter.fromTimestamp(_tmpPubDate);
          final Integer _tmpDuration;
          if (_cursor.isNull(_cursorIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
          }
          final String _tmpMp3;
          if (_cursor.isNull(_cursorIndexOfMp3)) {
            _tmpMp3 = null;
          } else {
            _tmpMp3 = _cursor.getString(_cursorIndexOfMp3);
          }
          _tmpEpisode = new PodcastEpisodeEntity(_tmpEpisodeId,_tmpEpisode_1,_tmpPodcastId,_tmpTitle,_tmpDescription,_tmpPubDate_1,_tmpDuration,_tmpMp3);
          final PodcastEpisodePositionEntity _tmpPosition;
          final String _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfEpisodeId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfEpisodeId);
          }
          // null when fillPositions found no position row for this id.
          _tmpPosition = _collectionPosition.getOrDefault(_tmpKey_1, null);
          _result = new PodcastEpisodeWithPosition(_tmpEpisode,_tmpPosition);
        } else {
          _result = null;
        }
        // Committed even when the result is null, since an empty match is not a failure.
        dao.__db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the pooled query released before endTransaction runs in the
        // outer finally.
        _cursor.close();
        statement.release();
      }
    } finally {
      dao.__db.endTransaction();
    }
  }
}

/*
 * Turns a prepared episode query into a list of episodes, each paired with its saved playback
 * position. Inside one transaction it reads the episode rows and collects their ids into a map.
 * The DAO's fillPositions then fills that map with one batched lookup, and the rows are walked a
 * second time to build each result. The query passed in is released when call finishes, whether it
 * succeeds or throws.
 */
package app.podcastepisode.db;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import converter.DateConverter;
import app.podcast.entity.PodcastEpisodeEntity;
import app.podcast.entity.PodcastEpisodePositionEntity;
import app.podcast.PodcastEpisodeWithPosition;

public final class EpisodeListCallable implements Callable<List<PodcastEpisodeWithPosition>> {
  /**
   * Pooled query with its arguments already bound by the DAO; it is handed back to the pool in the
   * inner finally block of call.
   */
  public final RoomSQLiteQuery statement;

  public final PodcastEpisodeDaoImpl dao;

  public EpisodeListCallable(final PodcastEpisodeDaoImpl dao, final RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public List<PodcastEpisodeWithPosition> call() throws Exception {
    // The episode rows and the position rows that fillPositions reads come from the same
    // transaction, so no write can land between the two reads.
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
        // Keys are episode ids and values start as null. ArrayMap folds duplicate ids into one
        // key, so each id is looked up once. An id with no position row keeps its null value.
        final ArrayMap<String, PodcastEpisodePositionEntity> _collectionPosition = new ArrayMap<String, PodcastEpisodePositionEntity>();
        while (_cursor.moveToNext()) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfEpisodeId);
          _collectionPosition.put(_tmpKey, null);
        }
        // Rewinds to before the first row. Without this the second loop would start past the end
        // and return an empty list.
        _cursor.moveToPosition(-1);
        // Replaces the null values with the position rows found for those ids, in place.
        dao.fillPositions(_collectionPosition);
        final List<PodcastEpisodeWithPosition> _result = new ArrayList<PodcastEpisodeWithPosition>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final PodcastEpisodeWithPosition _item;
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
          // pubDate holds the millisecond number written by the DAO's insert adapter; it is read
          // as a Long, possibly null, and handed to DateConverter.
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
          // getOrDefault yields null for an id with no position row, so the paired position of an
          // episode may be null.
          _tmpPosition = _collectionPosition.getOrDefault(_tmpKey_1, null);
          _item = new PodcastEpisodeWithPosition(_tmpEpisode,_tmpPosition);
          _result.add(_item);
        }
        // Marked successful only after every row is mapped; if mapping throws, endTransaction
        // rolls back instead.
        dao.__db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the query returned to the pool before the transaction ends, on
        // success and on failure alike.
        _cursor.close();
        statement.release();
      }
    } finally {
      dao.__db.endTransaction();
    }
  }
}

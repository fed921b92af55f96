/*
 * Pages the episodes of one podcast for the paging library and attaches each episode's saved
 * position. Room's limit/offset source runs the query one page at a time and hands each page's
 * cursor to convertRows. convertRows copies the rows and gathers their ids, fills their positions
 * through the DAO in one lookup, then builds the page's items. The table names given to the
 * constructor are watched for changes, so a change to a position row can invalidate loaded pages
 * too.
 */
package app.podcastepisode.db;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.Date;

import converter.DateConverter;
import app.podcast.entity.PodcastEpisodeEntity;
import app.podcast.entity.PodcastEpisodePositionEntity;
import app.podcast.PodcastEpisodeWithPosition;

public final class EpisodeWithPositionLiveData extends LimitOffsetPagingSource<PodcastEpisodeWithPosition> {
  /**
   * DAO whose fillPositions supplies the position for each id on a page.
   */
  public final PodcastEpisodeDaoImpl  dao;

  /**
   * tableNames lists the tables whose changes invalidate this source; the DAO passes both the
   * episode table and the position table.
   */
  public EpisodeWithPositionLiveData(final PodcastEpisodeDaoImpl dao, final RoomSQLiteQuery statement,
      final RoomDatabase database, final String... tableNames) {
    super(statement, database, tableNames);
    this.dao = dao;
  }

  /**
   * Called once per loaded page, and positions are looked up only for that page's rows. For
   * example, a page of 20 episodes costs one IN query with 20 ids.
   */
  @Override
  public final ArrayList<PodcastEpisodeWithPosition> convertRows(final Cursor rows) {
    // Room 2.8 pages through a forward-only cursor; the two passes below read a copy of its rows.
    final Cursor cursor = CursorUtil.copyAndClose(rows);
    final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(cursor, "episodeId");
    final int _cursorIndexOfEpisode = CursorUtil.getColumnIndexOrThrow(cursor, "episode");
    final int _cursorIndexOfPodcastId = CursorUtil.getColumnIndexOrThrow(cursor, "podcastId");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
    final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
    final int _cursorIndexOfMp3 = CursorUtil.getColumnIndexOrThrow(cursor, "mp3");
    // Distinct ids of this page, each mapped to null until fillPositions fills it.
    final ArrayMap<String, PodcastEpisodePositionEntity> _collectionPosition = new ArrayMap<String, PodcastEpisodePositionEntity>();
    while (cursor.moveToNext()) {
      final String _tmpKey = cursor.getString(_cursorIndexOfEpisodeId);
      _collectionPosition.put(_tmpKey, null);
    }
    // The copied cursor is rewound so the second pass reads the rows again from the start.
    cursor.moveToPosition(-1);
    dao.fillPositions(_collectionPosition);
    final ArrayList<PodcastEpisodeWithPosition> _listResult = new ArrayList<PodcastEpisodeWithPosition>(cursor.getCount());
    while (cursor.moveToNext()) {
      final PodcastEpisodeWithPosition _item;
      final PodcastEpisodeEntity _tmpEpisode;
      final String _tmpEpisodeId;
      if (cursor.isNull(_cursorIndexOfEpisodeId)) {
        _tmpEpisodeId = null;
      } else {
        _tmpEpisodeId = cursor.getString(_cursorIndexOfEpisodeId);
      }
      final int _tmpEpisode_1;
      _tmpEpisode_1 = cursor.getInt(_cursorIndexOfEpisode);
      final String _tmpPodcastId;
      if (cursor.isNull(_cursorIndexOfPodcastId)) {
        _tmpPodcastId = null;
      } else {
        _tmpPodcastId = cursor.getString(_cursorIndexOfPodcastId);
      }
      final String _tmpTitle;
      if (cursor.isNull(_cursorIndexOfTitle)) {
        _tmpTitle = null;
      } else {
        _tmpTitle = cursor.getString(_cursorIndexOfTitle);
      }
      final String _tmpDescription;
      if (cursor.isNull(_cursorIndexOfDescription)) {
        _tmpDescription = null;
      } else {
        _tmpDescription = cursor.getString(_cursorIndexOfDescription);
      }
      final Long _tmpPubDate;
      if (cursor.isNull(_cursorIndexOfPubDate)) {
        _tmpPubDate = null;
      } else {
        _tmpPubDate = cursor.getLong(_cursorIndexOfPubDate);
      }
      final Date _tmpPubDate_1;
      _tmpPubDate_1 = DateConverter.fromTimestamp(_tmpPubDate);
      final Integer _tmpDuration;
      if (cursor.isNull(_cursorIndexOfDuration)) {
        _tmpDuration = null;
      } else {
        _tmpDuration = cursor.getInt(_cursorIndexOfDuration);
      }
      final String _tmpMp3;
      if (cursor.isNull(_cursorIndexOfMp3)) {
        _tmpMp3 = null;
      } else {
        _tmpMp3 = cursor.getString(_cursorIndexOfMp3);
      }
      _tmpEpisode = new PodcastEpisodeEntity(_tmpEpisodeId,_tmpEpisode_1,_tmpPodcastId,_tmpTitle,_tmpDescription,_tmpPubDate_1,_tmpDuration,_tmpMp3);
      final PodcastEpisodePositionEntity _tmpPosition;
      final String _tmpKey_1;
      if (cursor.isNull(_cursorIndexOfEpisodeId)) {
        _tmpKey_1 = null;
      } else {
        _tmpKey_1 = cursor.getString(_cursorIndexOfEpisodeId);
      }
      // null when this episode has no position row.
      _tmpPosition = _collectionPosition.getOrDefault(_tmpKey_1, null);
      _item = new PodcastEpisodeWithPosition(_tmpEpisode,_tmpPosition);
      _listResult.add(_item);
    }
    // One item per row of the page, in cursor order.
    return _listResult;
  }
}

/*
 * Implements episode data access: it writes episode and position rows, deletes by a matched value,
 * and reads episodes paired with their saved playback positions. Suspend methods wrap their work
 * in callables run by Room's coroutine runner with inTransaction set. The read paths share
 * fillPositions, which turns a map of episode ids into position rows using IN queries of at most
 * 999 ids. The constructor builds the adapters and the shared delete statement once against the
 * same database, and later calls reuse them.
 */
package app.podcastepisode.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import converter.DateConverter;
import app.podcast.entity.EpisodeIdAndPosition;
import app.podcast.entity.PodcastEpisodeEntity;
import app.podcast.entity.PodcastEpisodePositionEntity;
import app.podcast.PodcastEpisodeWithPosition;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

public final class PodcastEpisodeDaoImpl implements PodcastEpisodeDao {
  /**
   * Database that the adapters, the shared statement and the callables run against; the callables
   * reach it through this field to open their own transactions.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<PodcastEpisodeEntity> __insertAdapterOfPodcastEpisodeEntity;

  /**
   * Writes full position rows, realDuration included, with insert-or-replace.
   */
  public final PositionUpsertAdapter __insertAdapterOfPodcastEpisodePositionEntity;

  public final DeleteByPodcastStatement __preparedStmtOfDeleteByPodcast;

  public final DateConverter __dateConverter = new DateConverter();

  /**
   * Insert-then-update pair used by insertChapter; it writes only episodeId and position.
   */
  public final EntityUpsertionAdapter<EpisodeIdAndPosition> __updateAdapterOfEpisodeIdAndPosition;

  public PodcastEpisodeDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // Insert-or-replace for episode rows: a row that conflicts on a unique key is deleted and the
    // new one inserted, so all eight columns are overwritten.
    this.__insertAdapterOfPodcastEpisodeEntity = new EntityInsertionAdapter<PodcastEpisodeEntity>(__db) {
      @Override
      public final String createQuery() {
        return "INSERT OR REPLACE INTO `PodcastEpisodeEntity` (`episodeId`,`episode`,`podcastId`,`title`,`description`,`pubDate`,`duration`,`mp3`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public final void bind(final SupportSQLiteStatement statement, final PodcastEpisodeEntity entity) {
        if (entity.episodeId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.episodeId);
        }
        statement.bindLong(2, entity.episode);
        if (entity.podcastId == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.podcastId);
        }
        if (entity.title == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.title);
        }
        if (entity.description == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.description);
        }
        // pubDate is stored as milliseconds from Date.getTime. For example, a Date 1.5 seconds
        // past the epoch binds 1500, and a null Date binds NULL.
        final Date _tmpPubDate = entity.pubDate;
        final Long _tmp;
        if (_tmpPubDate != null) {
          _tmp = _tmpPubDate.getTime();
        } else {
          _tmp = null;
        }
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp);
        }
        if (entity.duration == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.duration);
        }
        if (entity.mp3 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.mp3);
        }
      }
    };
    this.__insertAdapterOfPodcastEpisodePositionEntity = new PositionUpsertAdapter(__db);
    this.__preparedStmtOfDeleteByPodcast = new DeleteByPodcastStatement(__db);
    this.__updateAdapterOfEpisodeIdAndPosition = new EntityUpsertionAdapter<EpisodeIdAndPosition>(new PositionInsertAdapter(__db),new PositionUpdateAdapter( __db));
  }

  @Override
  public Object insertAll(final ArrayList<PodcastEpisodeEntity> episodes,
      final Continuation<? super Unit> $completion) {
    // The second argument true runs the callable as transactional work; the callable still opens
    // and commits its own transaction.
    return CoroutinesRoom.execute(__db, true, new InsertEpisodesCallable(this, episodes), $completion);
  }

  @Override
  public Object updateEpisode(final PodcastEpisodeEntity episode,
      final Continuation<? super Unit> $completion) {
    // Uses the same insert-or-replace path as inserts, so updating a row that does not exist
    // creates it.
    return CoroutinesRoom.execute(__db, true, new InsertEpisodeCallable(this, episode), $completion);
  }

  @Override
  public Object insertEpisode(final PodcastEpisodePositionEntity positionEntity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Replaces the whole position row, so a null realDuration in positionEntity overwrites a
          // stored value with NULL.
          __insertAdapterOfPodcastEpisodePositionEntity.insert(positionEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteEpisode(final String episodeId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquires the shared compiled delete. It is handed back with release in the finally
        // block, after the transaction ends.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPodcast.acquire();
        if (episodeId == null) {
          _stmt.bindNull(1);
        } else {
          // The value fills the statement's only parameter, podcastId LIKE ?, so every episode row
          // whose podcastId matches it is removed. LIKE treats % and _ in the value as wildcards.
          _stmt.bindString(1, episodeId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByPodcast.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object findEpisode(final String episodeId,
      final Continuation<? super PodcastEpisodeWithPosition> $completion) {
    // LIKE ignores ASCII case and treats % and _ as wildcards, so more than one row can match;
    // EpisodeSingleCallable keeps only the first.
    final String _sql = "SELECT * FROM podcastepisodeentity WHERE episodeId LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (episodeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, episodeId);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The callable releases the pooled query after running it, and Room cancels the signal if the
    // coroutine is cancelled.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new EpisodeSingleCallable(this, _statement), $completion);
  }

  @Override
  public Object fetchEpisodes(final String podcastId, final int afterEpisode, final int limit,
      final Continuation<? super List<PodcastEpisodeWithPosition>> episodesContinuation) {
    // Keyset paging by episode number. For example, afterEpisode 10 and limit 20 return at most 20
    // rows with episode 11 or higher, in ascending order; the next call passes the last episode
    // number read.
    final String _sql = "SELECT * FROM podcastepisodeentity WHERE episode > ? AND podcastId LIKE ? ORDER BY `episode` ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, afterEpisode);
    _argIndex = 2;
    if (podcastId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, podcastId);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new EpisodeListCallable(this, _statement), episodesContinuation);
  }

  @Override
  public Object insertChapter(final EpisodeIdAndPosition episodeIdAndPosition,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // An upsert: a plain insert first, and if the row already exists (a primary key
          // conflict) it is updated in place, so other columns such as realDuration are kept.
          __updateAdapterOfEpisodeIdAndPosition.upsert(episodeIdAndPosition);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public EpisodeWithPositionLiveData observeEpisodes(final String podcastId) {
    // No LIMIT here, because the paging source adds its own limit and offset for each page.
    final String _sql = "SELECT * FROM podcastepisodeentity WHERE podcastId LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (podcastId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, podcastId);
    }
    // Both table names are watched, so a change to positions invalidates the pages as well as a
    // change to episodes.
    return new EpisodeWithPositionLiveData(this,_statement,__db,"PodcastEpisodePositionEntity","podcastepisodeentity");
  }

  /**
   * Fills the values of _map in place. Keys are episode ids: each key with a matching position row
   * gets that row, and keys with no row keep their current value. The callables call this inside
   * their open transaction.
   */
  public void fillPositions(final ArrayMap<String, PodcastEpisodePositionEntity> _map) {
    final Set<String> _mapIterator = _map.keySet();
    if (_mapIterator.isEmpty()) {
      return;
    }
    // Large key sets are looked up in batches of at most 999 keys
    if (_map.size() > 999) {
      // Example: 2500 ids run as batches of 999, 999 and 502. Each recursive call sees at most 999
      // keys and so takes the single-query path below.
      final ArrayMap<String, PodcastEpisodePositionEntity> _tmpInnerMap = new ArrayMap<String, PodcastEpisodePositionEntity>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          fillPositions(_tmpInnerMap);
          // Copies the filled batch back into _map before clear wipes it; without this, the
          // batch's positions would be lost.
          _map.putAll((java.util.Map<String, PodcastEpisodePositionEntity>) _tmpInnerMap);
          _tmpInnerMap.clear();
          _tmpIndex = 0;
        }
      }
      // Tail batch of fewer than 999 ids. It is skipped when the count divides evenly, as with
      // 1998 ids.
      if (_tmpIndex > 0) {
        fillPositions(_tmpInnerMap);
        _map.putAll((java.util.Map<String, PodcastEpisodePositionEntity>) _tmpInnerMap);
      }
      return;
    }
    // Builds one IN list with a placeholder per key, so 3 ids give IN (?,?,?). IN compares by
    // equality, so here ids match exactly, unlike the LIKE queries elsewhere.
    final StringBuilder _stringBuilder = new StringBuilder("SELECT `episodeId`,`position`,`realDuration` FROM `PodcastEpisodePositionEntity` WHERE `episodeId` IN (");
    final int _inputSize = _mapIterator.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : _mapIterator) {
      if (_item == null) {
        // A null id binds NULL, which IN never matches, so that key keeps its null value.
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "episodeId");
      // If the result has no episodeId column, no value is filled.
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed indices follow the column order of the SELECT above.
      final int _cursorIndexOfEpisodeId = 0;
      final int _cursorIndexOfPosition = 1;
      final int _cursorIndexOfRealDuration = 2;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // Confirms that the returned id is one of the requested keys before its value is
        // overwritten.
        if (_map.containsKey(_tmpKey)) {
          final String _tmpEpisodeId;
          if (_cursor.isNull(_cursorIndexOfEpisodeId)) {
            _tmpEpisodeId = null;
          } else {
            _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
          }
          final int _tmpPosition;
          _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
          final Integer _tmpRealDuration;
          if (_cursor.isNull(_cursorIndexOfRealDuration)) {
            _tmpRealDuration = null;
          } else {
            _tmpRealDuration = _cursor.getInt(_cursorIndexOfRealDuration);
          }
          final PodcastEpisodePositionEntity _value = new PodcastEpisodePositionEntity(_tmpEpisodeId,_tmpPosition,_tmpRealDuration);
          _map.put(_tmpKey, _value);
        }
      }
    } finally {
      // Closed on every path, the early return included.
      _cursor.close();
    }
  }
}

/*
 * Implements the podcast data-access object on top of Room. Writes for podcast lists, podcasts and
 * episodes go through prepared insertion adapters built once in the constructor. Reads either run
 * a single query or assemble nested results, from lists down to podcasts to episodes:
 * loadPodcastsByListIds gathers the podcasts for a set of list ids, then calls
 * loadEpisodesByPodcastIds to fill each podcast's episode list before pairing them. Suspending
 * methods wrap their work in Callables handed to CoroutinesRoom, and helper classes in this
 * package reach the shared database and adapters through the public fields.
 */
package app.podcastepisode.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;

import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.room.util.UUIDUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import converter.DateConverter;
import app.podcast.entity.PodcastEntity;
import app.podcast.entity.PodcastEntityWithItems;
import app.podcast.entity.PodcastEpisodeEntity;
import app.podcast.entity.PodcastListEntity;
import app.podcast.entity.PodcastListEntityWithItems;
import app.podcast.entity.PodcastListType;

@SuppressWarnings({"unchecked", "deprecation", "all"})
public final class PodcastDaoImpl implements PodcastDao {
  // Database shared by every query here and by the helper task classes, which read it directly to
  // open transactions.
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<PodcastListEntity> __insertionAdapterOfPodcastListEntity;

  // Podcast insert that replaces a conflicting row; insertAllRelations uses it through
  // PodcastListsSaveTask.
  public final PodcastEntityInsert __insertionAdapterOfPodcastEntity;

  public final EntityInsertionAdapter<PodcastEpisodeEntity> __insertionAdapterOfPodcastEpisodeEntity;

  // Podcast insert that skips a conflicting row instead; insertPodcast uses it through
  // PodcastSaveTask, so an existing podcast is left unchanged.
  public final PodcastEntityInsertIgnore __insertionAdapterOfPodcastEntity_1;

  // Shared delete statement, acquired and released around each deleteAll run.
  public final PodcastListDeleteAll __preparedStmtOfDeleteAll;

  public final DateConverter __dateConverter = new DateConverter();

  public PodcastDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // Adapters are built once per DAO and reused; each bind call must fill every placeholder of
    // its query in column order.
    this.__insertionAdapterOfPodcastListEntity = new EntityInsertionAdapter<PodcastListEntity>(__db) {
      @Override
      public final String createQuery() {
        return "INSERT OR REPLACE INTO `PodcastListEntity` (`id`,`title`,`type`) VALUES (?,?,?)";
      }

      @Override
      public final void bind(final SupportSQLiteStatement statement, final PodcastListEntity entity) {
        final UUID _tmpId = entity.id;
        if (_tmpId == null) {
          statement.bindNull(1);
        } else {
          // List ids are stored as blobs, the same form loadPodcastsByListIds later matches
          // against ByteBuffer keys.
          statement.bindBlob(1, UUIDUtil.convertUUIDToByte(_tmpId));
        }
        if (entity.title == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.title);
        }
        // 0 stands for a missing type
        if (entity.type == null) {
          statement.bindNull(3);
        } else {
          // The type is stored as its name string, so observeAll's ORDER BY `type` sorts
          // alphabetically and HIGHLIGHT lists come before LIST lists.
          final String _tmp = __PodcastListType_enumToString(entity.type);
          statement.bindString(3, _tmp);
        }
      }
    };
    this.__insertionAdapterOfPodcastEntity = new PodcastEntityInsert(__db);
    this.__insertionAdapterOfPodcastEpisodeEntity = new EntityInsertionAdapter<PodcastEpisodeEntity>(__db) {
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
        // The episode number is a primitive and is always bound; only the reference fields can
        // become NULL.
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
        final Date _tmpPubDate = entity.pubDate;
        // Publication dates are stored as epoch milliseconds; loadEpisodesByPodcastIds turns them
        // back with DateConverter.fromTimestamp.
        final Long _tmp = _tmpPubDate == null ? null : _tmpPubDate.getTime();
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp);
        }
        // Duration is nullable, so an unknown length is kept as NULL rather than 0.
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
    this.__insertionAdapterOfPodcastEntity_1 = new PodcastEntityInsertIgnore(__db);
    this.__preparedStmtOfDeleteAll = new PodcastListDeleteAll(__db);
  }

  @Override
  public final Object deleteAll(final Continuation<? super Unit> $completion) {
    // The statement is acquired before the transaction begins and released only after it ends, so
    // the shared statement is not handed back while still in use.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // Removes every row of the podcast list table only; this statement does not name the
          // podcast or episode tables.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public final Object insertAllRelations(final ArrayList<PodcastListEntity> playlists,
      final ArrayList<PodcastEntity> podcasts, final ArrayList<PodcastEpisodeEntity> episodes,
      final Continuation<? super Unit> $completion) {
    // All three lists are written in one transaction by PodcastListsSaveTask, so a failure in any
    // insert rolls back the others.
    return CoroutinesRoom.execute(__db, true, new PodcastListsSaveTask(this, playlists, podcasts, episodes), $completion);
  }

  @Override
  public final Object findPodcast(final String podcastId, final Continuation<? super PodcastEntity> $completion) {
    // SQLite's LIKE matches ASCII letters case-insensitively and treats % and _ in the bound id as
    // wildcards.
    final String _sql = "SELECT * FROM podcastentity WHERE id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and LIKE NULL matches no row, so the query then resolves to null.
    if (podcastId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, podcastId);
    }
    // The cancellation signal lets Room abort the running query when the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new PodcastByIdQuery(this, _statement), $completion);
  }

  @Override
  public final Flow<List<PodcastListEntityWithItems>> observeAll() {
    final String _sql = "SELECT * FROM podcastlistentity ORDER BY `type` ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The flow re-runs the query whenever any of these three tables changes, so episode or podcast
    // edits also refresh the emitted lists.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"PodcastEpisodeEntity",
        "PodcastEntity", "podcastlistentity"}, new LoadSectionsCallable(this, _statement));
  }

  @Override
  public final Object replaceAll(final List<PodcastListEntityWithItems> lists,
      final Continuation<? super Unit> $completion) {
    // The mapper runs as the body of Room's withTransaction, so all database work it does commits
    // or rolls back together.
    return RoomDatabaseKt.withTransaction(__db, new SectionMapper(this, lists), $completion);
  }

  @Override
  public final Object insertPodcast(final PodcastEntity podcast,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new PodcastSaveTask(this, podcast), $completion);
  }

  // The stored strings follow the enum's declaration order: ordinal 0 gives HIGHLIGHT and 1 gives
  // LIST. Reordering the constants changes what is written, and a third constant reaches the
  // default branch and throws IllegalArgumentException.
  private String __PodcastListType_enumToString(final PodcastListType _value) {
    // branches on the ordinal of the stored type
    switch (_value.ordinal()) {
      case 0: return "HIGHLIGHT";
      case 1: return "LIST";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: ".concat(_value.name()));
    }
  }

  // Fills each list's entry in the map with its podcasts, each paired with its episodes. Keys are
  // list-id blobs wrapped in ByteBuffer, whose equals compares contents, so a blob read back from
  // the cursor finds the matching entry.
  public final void loadPodcastsByListIds(final ArrayMap<ByteBuffer, ArrayList<PodcastEntityWithItems>> _map) {
    final Set<ByteBuffer> __mapKeySet = _map.keySet();
    // An empty key set means no query runs and the map is left as is.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // The IN list is held to 999 bound variables, so larger maps are split into chunks and each
    // chunk recurses; 2500 keys run as 999, 999 and a final 502.
    if (_map.size() > 999) {
      ArrayMap<ByteBuffer, ArrayList<PodcastEntityWithItems>> _tmpInnerMap = new ArrayMap<ByteBuffer, ArrayList<PodcastEntityWithItems>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          loadPodcastsByListIds(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<ByteBuffer, ArrayList<PodcastEntityWithItems>>(999);
          _tmpIndex = 0;
        }
      }
      // Keys left after the last full chunk still need their own query.
      if (_tmpIndex > 0) {
        loadPodcastsByListIds(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `id`,`podcastListId`,`title`,`description`,`totalCount`,`thumbnailSmall`,`thumbnailBig`,`thumbnailHighlight` FROM `PodcastEntity` WHERE `podcastListId` IN (");
    final int _inputSize = _map.size();
    // One placeholder is added per key, so the argument count equals the map size.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (ByteBuffer _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindBlob(_argIndex, _item.array());
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "podcastListId");
      // Without the key column the rows cannot be matched to lists, so the map is left unfilled.
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions hold because the SELECT names the columns in exactly this order.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfPodcastListId = 1;
      final int _cursorIndexOfTitle = 2;
      final int _cursorIndexOfDescription = 3;
      final int _cursorIndexOfTotalCount = 4;
      final int _cursorIndexOfThumbnailSmall = 5;
      final int _cursorIndexOfThumbnailBig = 6;
      final int _cursorIndexOfThumbnailHighlight = 7;
      final ArrayMap<String, ArrayList<PodcastEpisodeEntity>> _tmpPodcastEpisodeEntityMap = new ArrayMap<String, ArrayList<PodcastEpisodeEntity>>();
      // The first pass only collects the distinct podcast ids, each with an empty list, so all
      // their episodes can be fetched in one batched query.
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_cursorIndexOfId);
        ArrayList<PodcastEpisodeEntity> _tmpPodcastEntitiesCollection = _tmpPodcastEpisodeEntityMap.getOrDefault(_tmpKey, null);
        if (_tmpPodcastEntitiesCollection == null) {
          _tmpPodcastEntitiesCollection = new ArrayList<PodcastEpisodeEntity>();
          _tmpPodcastEpisodeEntityMap.put(_tmpKey, _tmpPodcastEntitiesCollection);
        }
      }
      // Rewind to before the first row so the second pass starts again from row one.
      _cursor.moveToPosition(-1);
      loadEpisodesByPodcastIds(_tmpPodcastEpisodeEntityMap);
      while (_cursor.moveToNext()) {
        final ByteBuffer _tmpKey_1 = ByteBuffer.wrap(_cursor.getBlob(_itemKeyIndex));
        // Rows whose list id is not a requested key are skipped.
        final ArrayList<PodcastEntityWithItems> _tmpRelation = _map.getOrDefault(_tmpKey_1, null);
        if (_tmpRelation != null) {
          final PodcastEntity _tmpPodcastEntity;
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          final UUID _tmpPodcastListId;
          if (_cursor.isNull(_cursorIndexOfPodcastListId)) {
            _tmpPodcastListId = null;
          } else {
            _tmpPodcastListId = UUIDUtil.convertByteToUUID(_cursor.getBlob(_cursorIndexOfPodcastListId));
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
          final int _tmpTotalCount;
          _tmpTotalCount = _cursor.getInt(_cursorIndexOfTotalCount);
          final String _tmpThumbnailSmall;
          if (_cursor.isNull(_cursorIndexOfThumbnailSmall)) {
            _tmpThumbnailSmall = null;
          } else {
            _tmpThumbnailSmall = _cursor.getString(_cursorIndexOfThumbnailSmall);
          }
          final String _tmpThumbnailBig;
          if (_cursor.isNull(_cursorIndexOfThumbnailBig)) {
            _tmpThumbnailBig = null;
          } else {
            _tmpThumbnailBig = _cursor.getString(_cursorIndexOfThumbnailBig);
          }
          final String _tmpThumbnailHighlight;
          if (_cursor.isNull(_cursorIndexOfThumbnailHighlight)) {
            _tmpThumbnailHighlight = null;
          } else {
            _tmpThumbnailHighlight = _cursor.getString(_cursorIndexOfThumbnailHighlight);
          }
          _tmpPodcastEntity = new PodcastEntity(_tmpId,_tmpPodcastListId,_tmpTitle,_tmpDescription,_tmpTotalCount,_tmpThumbnailSmall,_tmpThumbnailBig,_tmpThumbnailHighlight);
          // The list taken from the episode map is the one loadEpisodesByPodcastIds already
          // filled; a podcast with no entry gets a fresh empty list.
          final ArrayList<PodcastEpisodeEntity> _tmpPlaylistItemsCollection = _tmpPodcastEpisodeEntityMap.getOrDefault(_cursor.getString(_cursorIndexOfId), null);
          ArrayList<PodcastEpisodeEntity> _tmpPlaylistItemsCollection_1;
          if (_tmpPlaylistItemsCollection == null) {
            _tmpPlaylistItemsCollection_1 = new ArrayList<PodcastEpisodeEntity>();
          } else {
            _tmpPlaylistItemsCollection_1 = _tmpPlaylistItemsCollection;
          }
          _tmpRelation.add(new PodcastEntityWithItems(_tmpPodcastEntity, _tmpPlaylistItemsCollection_1));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends each matching episode to the list stored under its podcast id. Callers pre-create
  // those lists, and episode rows for ids not in the map are dropped. Chunking and placeholder
  // binding work as in loadPodcastsByListIds.
  public final void loadEpisodesByPodcastIds(final ArrayMap<String, ArrayList<PodcastEpisodeEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      ArrayMap<String, ArrayList<PodcastEpisodeEntity>> _tmpInnerMap = new ArrayMap<String, ArrayList<PodcastEpisodeEntity>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          loadEpisodesByPodcastIds(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<PodcastEpisodeEntity>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        loadEpisodesByPodcastIds(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `episodeId`,`episode`,`podcastId`,`title`,`description`,`pubDate`,`duration`,`mp3` FROM `PodcastEpisodeEntity` WHERE `podcastId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      // Rows are grouped by this column; without it nothing can be attached.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "podcastId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfEpisodeId = 0;
      final int _cursorIndexOfEpisode = 1;
      final int _cursorIndexOfPodcastId = 2;
      final int _cursorIndexOfTitle = 3;
      final int _cursorIndexOfDescription = 4;
      final int _cursorIndexOfPubDate = 5;
      final int _cursorIndexOfDuration = 6;
      final int _cursorIndexOfMp3 = 7;
      // No ORDER BY is given, so episodes are appended in the order SQLite returns them.
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        final ArrayList<PodcastEpisodeEntity> _tmpRelation = _map.getOrDefault(_tmpKey, null);
        if (_tmpRelation != null) {
          final PodcastEpisodeEntity _item_1;
          final String _tmpEpisodeId;
          if (_cursor.isNull(_cursorIndexOfEpisodeId)) {
            _tmpEpisodeId = null;
          } else {
            _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
          }
          final int _tmpEpisode;
          _tmpEpisode = _cursor.getInt(_cursorIndexOfEpisode);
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
          final Date _tmpPubDate;
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfPubDate)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfPubDate);
          }
          // The stored milliseconds become a Date again; a NULL column passes null to the
          // converter.
          _tmpPubDate = DateConverter.fromTimestamp(_tmp);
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
          _item_1 = new PodcastEpisodeEntity(_tmpEpisodeId,_tmpEpisode,_tmpPodcastId,_tmpTitle,_tmpDescription,_tmpPubDate,_tmpDuration,_tmpMp3);
          // Mutates the caller's list in place; the map itself is only read.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}

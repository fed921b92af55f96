/*
 * Loads every row of the list query as a list entity paired with its podcasts, inside one Room
 * transaction. The cursor is read twice. The first pass collects each distinct id as a key in an
 * ArrayMap. After the dao's loadPodcastsByListIds has received that map, the second pass builds a
 * PodcastListEntityWithItems for each row from the list stored under its id. The query is released
 * only in finalize.
 */
package app.podcastepisode.db;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.UUIDUtil;

import app.podcast.entity.PodcastEntityWithItems;
import app.podcast.entity.PodcastListEntity;
import app.podcast.entity.PodcastListEntityWithItems;
import app.podcast.entity.PodcastListType;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.Callable;

public final class LoadSectionsCallable implements Callable {
    public final PodcastDaoImpl dao;
    public final RoomSQLiteQuery query;

    public LoadSectionsCallable(PodcastDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override public final Object call() {
        PodcastDaoImpl dao = this.dao;

        RoomDatabase database = dao.__db;
        database.beginTransaction();

        ArrayList result;
        try {
            Cursor fetch_StatementResult = DBUtil.query(database, this.query, true);
            try {
                int temp1 =
                    CursorUtil.getColumnIndexOrThrow(fetch_StatementResult, "id");
                int temp2 =
                    CursorUtil.getColumnIndexOrThrow(fetch_StatementResult, "title");
                int temp3 =
                    CursorUtil.getColumnIndexOrThrow(fetch_StatementResult, "type");

                ArrayMap<ByteBuffer, ArrayList<PodcastEntityWithItems>> map =
                    new ArrayMap<>();

                while (fetch_StatementResult.moveToNext()) {
                    // Ids are wrapped in ByteBuffer because its equals compares content, while
                    // byte arrays compare by identity, so two rows with the same id bytes share
                    // one key and one list.
                    ByteBuffer key =
                        ByteBuffer.wrap(fetch_StatementResult.getBlob(temp1));

                    if (map.getOrDefault(key, null) == null) {
                        map.put(key, new ArrayList<>());
                    }
                }

                // Rewinding to -1 makes the next moveToNext land on the first row again.
                fetch_StatementResult.moveToPosition(-1);
                dao.loadPodcastsByListIds(map);

                ArrayList destList = new ArrayList(fetch_StatementResult.getCount());
                while (fetch_StatementResult.moveToNext()) {
                    UUID listId = null;

                    if (!fetch_StatementResult.isNull(temp1)) {
                        byte[] byteArray = fetch_StatementResult.getBlob(temp1);
                        listId = UUIDUtil.convertByteToUUID(byteArray);
                    }
                    String key = null;

                    if (!fetch_StatementResult.isNull(temp2)) {
                        key = fetch_StatementResult.getString(temp2);
                    }

                    String key1 = fetch_StatementResult.getString(temp3);

                    // Type: null when the column is null, else HIGHLIGHT or LIST.
                    PodcastListType listType;
                    if (key1 != null) {
                        // Matching is exact and case-sensitive: "LIST" and "HIGHLIGHT" map to
                        // their constants, while a value such as "list" throws and aborts the
                        // whole load.
                        if (!key1.equals("LIST")) {
                            if (!key1.equals("HIGHLIGHT")) {
                                throw new IllegalArgumentException(
                                    "Can't convert value to enum, unknown value: ".concat(key1));
                            }
                            listType = PodcastListType.HIGHLIGHT;
                        } else {
                            listType = PodcastListType.LIST;
                        }
                    } else {
                        listType = null;
                    }

                    PodcastListEntity listItem = new PodcastListEntity(
                        listId, key, listType
                    );
                    ArrayList<PodcastEntityWithItems> newArrayListId =
                        map.getOrDefault(ByteBuffer.wrap(fetch_StatementResult.getBlob(temp1)), null);

                    if (newArrayListId == null) {
                        newArrayListId = new ArrayList<>();
                    }

                    destList.add(
                        new PodcastListEntityWithItems(
                            listItem, newArrayListId
                        )
                    );
                }

                result = destList;
                // The transaction is marked successful only after every row is built. Any
                // exception skips this line, so endTransaction rolls back.
                database.setTransactionSuccessful();
            } finally {
                // The cursor is closed before the transaction ends, on success and on failure.
                fetch_StatementResult.close();
            }
        } finally {
            database.endTransaction();
        }

        return result;
    }

    @Override public final void finalize() {
        // Releasing here instead of after call() keeps the query usable for every call made during
        // the callable's lifetime.
        this.query.release();
    }
}

// Stand-in for Play services measurement (play-services-measurement*), an internal type it keeps out
// of its public API: used by tracking/UploadManager.java, stand-ins of the same library; only the
// members its callers use, written from them.
package tracking;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Collections;
import java.util.List;

import measurement.BaseComponent;
import measurement.Checks;

/** The measurement database; its "queue" table holds the bundles waiting for upload. */
public final class QueueDatabase extends BaseComponent {
    private final SQLiteOpenHelper helper;

    public QueueDatabase(Checks app, SQLiteOpenHelper helper) {
        super(app);
        this.helper = helper;
    }

    public final SQLiteDatabase writableDatabase() {
        return helper.getWritableDatabase();
    }

    public final void beginTransaction() {
        writableDatabase().beginTransaction();
    }

    public final void setTransactionSuccessful() {
        writableDatabase().setTransactionSuccessful();
    }

    public final void endTransaction() {
        writableDatabase().endTransaction();
    }

    public final long queueSize() {
        return DatabaseUtils.queryNumEntries(writableDatabase(), "queue");
    }

    /** Counts one more failed attempt for each of the rows, which stay queued. */
    public final void markForRetry(List<?> rowIds) {
        if (rowIds == null || rowIds.isEmpty()) {
            return;
        }
        String marks = String.join(",", Collections.nCopies(rowIds.size(), "?"));
        Object[] args = rowIds.toArray();
        writableDatabase().execSQL("UPDATE queue SET retry_count = retry_count + 1 WHERE rowid IN (" + marks + ")", args);
    }
}

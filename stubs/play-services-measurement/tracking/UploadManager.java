// Stand-in for Play services measurement (play-services-measurement*), an internal type it keeps out
// of its public API: the type that analytics/upload/UploadCallback.kt names; only the members its
// callers use, written from them.
package tracking;

import java.util.List;

import measurement.BaseComponent;
import measurement.Checks;
import measurement.Logger2;

/**
 * Uploads the "queue" table. pendingRowIds are the rows of the upload in flight, retryRowIds the
 * rows sent again after a failure; uploads pause from uploadDisabledSince (elapsed realtime) after a
 * database error. When and how the next upload goes is up to the implementation.
 */
public abstract class UploadManager extends BaseComponent {
    public final QueueDatabase database;
    public final NetworkMonitor network;
    public final UploadPreferences preferences;
    private final BaseComponent scheduler;
    public List<Long> pendingRowIds;
    public List<Long> retryRowIds;
    public long scheduledUploadTime = -1L;
    public long uploadDisabledSince;
    public boolean uploadInProgress;

    public UploadManager(Checks app, QueueDatabase database, NetworkMonitor network, UploadPreferences preferences,
                         BaseComponent scheduler) {
        super(app);
        this.database = database;
        this.network = network;
        this.preferences = preferences;
        this.scheduler = scheduler;
    }

    /** The component whose worker thread uploads run on. */
    public final BaseComponent scheduler() {
        return scheduler;
    }

    public final Logger2 logger() {
        return app.logger;
    }

    public final boolean hasPendingUploads() {
        return database.queueSize() > 0;
    }

    /** Plans the next upload from the last success, failure and throttle times. */
    public abstract void scheduleNextUpload();

    public abstract void startUpload();

    /** Called after every upload, whatever its outcome. */
    public abstract void onUploadFinished();
}

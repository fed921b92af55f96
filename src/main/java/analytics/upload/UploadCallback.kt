/*
 * Serves several callback interfaces from one class whose untyped target and payload fields are
 * set by whichever constructor is used. Each method casts them to its own types, so an instance
 * suits only the methods that match its constructor. onUploadComplete handles an upload response
 * for an UploadManager. On success it deletes the sent queue rows in one transaction and moves on;
 * on failure it records times and marks the rows for retry.
 */
package analytics.upload

import android.content.Context
import android.database.sqlite.SQLiteException
import android.os.SystemClock
import callbacks.CallbackHolder
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.measurement.d0_2
import com.google.android.gms.internal.measurement.p_2
import com.google.android.gms.internal.measurement.s3_2
import config.Settings
import connection.ServiceConnectionHandler
import core.Handle
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import measurement.Checks
import modules.ModuleEntry
import modules.ModuleIndex
import modules.Producer
import tasks.OnTaskComplete
import tasks.Task
import tasks.TaskCallback
import tracking.UploadListener
import tracking.UploadManager

class UploadCallback : OnTaskComplete, d0_2, UploadListener, Producer {
    val target: Any?
    val payload: Any?

    constructor(payload: Any?, target: Any?) {
        // The first argument goes to payload and the second to target, the opposite order from the
        // three-argument constructor.
        this.target = target
        this.payload = payload
    }

    constructor(target: Any?, payload: Any?, unused: Int) {
        this.target = target
        this.payload = payload
    }

    constructor(context: Context, settings: Settings) {
        this.target = context
        this.payload = ServiceConnectionHandler(this, settings)
    }

    constructor() {
        this.target = AtomicInteger()
        this.payload = AtomicInteger()
    }

    constructor(handle: Handle, host: NodeHost) {
        this.target = handle
        this.payload = host
    }

    constructor(unused: Int) {
        // The flow starts at (Int.MIN_VALUE, null), and payload is a read-only view of the same
        // flow, so each publish call is visible through it.
        val flow = MutableStateFlow<Pair<Any?, Any?>>(Pair(Int.MIN_VALUE, null))
        this.target = flow
        this.payload = (flow as MutableStateFlow<*>).asStateFlow()
    }

    /**
     * Casts target to s3_2, hands it payload as a nullable String together with value through e,
     * and returns that same target object.
     */
    override fun a(value: p_2?): s3_2 {
        val result = target as s3_2
        result.e(payload as String?, value)
        return result
    }

    override fun onUploadComplete(
        appId: String?,
        status: Int,
        error: Throwable?,
        body: ByteArray?,
        responseHeaders: Map<String?, List<String>?>?
    ) {
        val result = payload as UploadManager
        // Requires payload to be an UploadManager; the thread and initialization checks throw
        // before any state changes.
        result.scheduler().checkOnWorkerThread()
        result.checkInitialized()

        try {
            val responseBody = body ?: ByteArray(0)
            val list = result.pendingRowIds
            Preconditions.checkNotNull(list)
            // The pending ids are taken and cleared before the outcome is handled, so each
            // response consumes its list once.
            result.pendingRowIds = null

            // Only 200 or 204 with no error counts as a success; for example, 204 with a non-null
            // error takes the retry path.
            if ((status == 200 || status == 204) && error == null) {
                try {
                    result.preferences.lastSuccessfulUpload.set(System.currentTimeMillis())
                    result.preferences.lastFailedUpload.set(0L)
                    result.scheduleNextUpload()
                    result.logger().verbose.logPair(status, responseBody.size, "Successful upload. Got network response. code, size")
                    val database = result.database
                    Checks.checkComponent(database)
                    // All deletes share one transaction, which commits only if the loop finishes;
                    // endTransaction in the finally block rolls it back otherwise.
                    database.beginTransaction()

                    try {
                        for (id in list as ArrayList<Long>) {
                            try {
                                val helper = result.database
                                Checks.checkComponent(helper)
                                val rowId: Long = id
                                helper.checkOnWorkerThread()
                                helper.checkInitialized()
                                val sqlDatabase = helper.writableDatabase()
                                val args = arrayOf(rowId.toString())
                                try {
                                    // Each id must remove exactly one row; removing none is turned
                                    // into an SQLiteException so that it is handled like a
                                    // database error.
                                    if (sqlDatabase.delete("queue", "rowid=?", args) != 1) {
                                        throw SQLiteException("Deleted fewer rows from queue than expected")
                                    }
                                } catch (ex: SQLiteException) {
                                    val logger = helper.app.logger
                                    Checks.checkComponent(logger)
                                    logger.error.log(ex, "Failed to delete a bundle in a queue table")
                                    throw ex
                                }
                            } catch (ex: SQLiteException) {
                                // Rows queued for retry may already be gone
                                val retryIds = result.retryRowIds
                                // A failed id is excused only if it is in retryRowIds; any other
                                // failure skips the commit and reaches the outer catch, which
                                // disables upload.
                                if (retryIds == null || !retryIds.contains(id)) {
                                    throw ex
                                }
                            }
                        }
                        val committing = result.database
                        Checks.checkComponent(committing)
                        committing.setTransactionSuccessful()
                    } finally {
                        val closing = result.database
                        Checks.checkComponent(closing)
                        closing.endTransaction()
                    }
                    result.retryRowIds = null
                    val network = result.network
                    Checks.checkComponent(network)
                    // With a connection and more queued work, the next upload starts at once;
                    // otherwise the scheduled time is reset to -1 and rescheduled.
                    if (network.isConnected() && result.hasPendingUploads()) {
                        result.startUpload()
                    } else {
                        result.scheduledUploadTime = -1L
                        result.scheduleNextUpload()
                    }
                    result.uploadDisabledSince = 0L
                    return
                } catch (sQLiteException: SQLiteException) {
                    result.logger().error.log(sQLiteException, "Database error while trying to delete uploaded bundles")
                    result.uploadDisabledSince = SystemClock.elapsedRealtime()
                    result.logger().verbose.log(result.uploadDisabledSince, "Disable upload, time")
                    return
                }
            }

            // Upload attempt failed, keep the bundles for a later retry
            result.logger().verbose.logPair(status, error, "Network upload failed. Will retry later. code, error")
            result.preferences.lastFailedUpload.set(System.currentTimeMillis())
            // Codes 503 and 429 also record a throttled time, on top of the failed time set above.
            if (status == 503 || status == 429) {
                result.preferences.lastThrottledUpload.set(System.currentTimeMillis())
            }
            val database = result.database
            Checks.checkComponent(database)
            database.markForRetry(list)
            result.scheduleNextUpload()
        } finally {
            // Runs on every exit, including the early returns and thrown exceptions, so the
            // in-progress flag is cleared on each path.
            result.uploadInProgress = false
            result.onUploadFinished()
        }
    }

    /**
     * Expects payload to be a CallbackHolder and target a TaskCallback, and removes that callback
     * whatever the task's outcome.
     */
    override fun onComplete(task: Task?) {
        // Remove this listener from the holder's callbacks
        (payload as CallbackHolder).callbacks.remove(target as TaskCallback)
    }

    fun publish(data: Any) {
        @Suppress("UNCHECKED_CAST")
        val flow = target as MutableStateFlow<Pair<Any?, Any?>>
        // Each call adds one to the counter, e.g. Int.MIN_VALUE becomes Int.MIN_VALUE + 1, so the
        // new pair differs even when data repeats.
        flow.value = Pair((flow.value.first as Number).toInt() + 1, data)
    }

    override fun produce(): Any {
        val index = target as ModuleIndex
        val names = payload as List<*>

        // Keeps the entry with the highest version for each requested name
        val map = HashMap<String, ModuleEntry>()
        for (entry in index.entries.values as Collection<ModuleEntry>) {
            val name: String = entry.descriptor.name
            if (names.contains(name)) {
                val existing = map[name]
                // A name with no entry yet counts as version -1, and a later entry replaces only a
                // strictly lower version, so for versions 3, 7, 7 the first 7 stays.
                if ((existing?.version ?: -1) < entry.version) {
                    map[name] = entry
                }
            }
        }
        return map
    }
}

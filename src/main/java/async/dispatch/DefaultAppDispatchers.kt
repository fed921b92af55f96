package async.dispatch

import android.content.Context
import android.os.Handler
import java.io.File
import java.io.FileFilter
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.regex.Pattern
import util.runGuarded

/**
 *  Operations:
 *    - [shutdown]: shuts down both executors
 *    - [runOnMain]: posts the block to the main thread
 *    - [runInBackground]: runs the block on a single background thread,
 *      all blocks are executed in submit order
 *
 *  The executors have to be released via [shutdown].
 */
class DefaultAppDispatchers(private val context: Context) : AppDispatchers {

    private val ioExecutor: ExecutorService
    private val singleExecutor: ExecutorService

    init {
        // Count the CPU cores, falling back to one
        var cores = 1
        // If the directory cannot be listed, listFiles returns null. The resulting exception is
        // swallowed and cores stays 1.
        try {
            cores = File("/sys/devices/system/cpu/")
                .listFiles(CpuDirectoryFilter())
                .size
        } catch (e: Exception) {
        }

        ioExecutor = Executors.newFixedThreadPool(cores)
        // A single thread runs background blocks one at a time, in submit order.
        singleExecutor = Executors.newSingleThreadExecutor()
    }

    override fun shutdown() {
        ioExecutor.shutdown()
        singleExecutor.shutdown()
    }

    override fun runOnMain(block: () -> Unit) {
        // The block is always posted, so it runs later even when called from the main thread.
        Handler(context.mainLooper).post {
            block()
        }
    }

    override fun runInBackground(block: () -> Unit) {
        // execute throws RejectedExecutionException after shutdown; runGuarded wraps that call.
        runGuarded {
            singleExecutor.execute(block)
        }
    }
}

/** Accepts the per-core directories such as cpu0, cpu1, ... */
class CpuDirectoryFilter : FileFilter {
    override fun accept(file: File): Boolean {
        // Pattern.matches needs the whole name to match, so names like cpufreq or cpuidle are
        // excluded.
        return Pattern.matches("cpu[0-9]+", file.name)
    }
}

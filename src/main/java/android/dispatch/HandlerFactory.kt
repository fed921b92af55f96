/*
 * Builds a main-thread Handler whose messages are marked asynchronous, using reflection, and wraps
 * it in a HandlerContext for the main dispatcher; the dispatcher is null if building it throws.
 */
package android.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

internal object HandlerFactory {
    /**
     * Dispatcher that posts tasks for execution on the provided [Handler].
     */
    private val mainDispatcher: AbstractMainDispatcher? =
        runCatching { HandlerContext(createMainHandler(Looper.getMainLooper())) }.getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    const val mainDispatchDisabled: Int = 0

    @JvmStatic
    fun createMainHandler(looper: Looper): Handler {
        // API 28 and later offer Handler.createAsync, whose asynchronous messages are not held
        // back by synchronization barriers in the message queue.
        return if (Build.VERSION.SDK_INT >= 28) {
            Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java
            ).invoke(null, looper) as Handler
        } else {
            try {
                // Below API 28 this tries the hidden (Looper, Callback, boolean) constructor with
                // async set to true; only NoSuchMethodException falls back to a plain Handler.
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
                    .newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
                // Hidden constructor absent. Fall back to non-async constructor.
                Handler(looper)
            }
        }
    }
}

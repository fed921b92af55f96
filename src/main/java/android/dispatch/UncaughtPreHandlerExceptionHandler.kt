package android.dispatch

import android.os.Build
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Simple handler that obtains the uncaught exception pre-handler and invokes it.
 *
 * It depends on the hidden method so the lookup is wrapped with a try-catch for Throwable.
 */
internal class UncaughtPreHandlerExceptionHandler : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
    @Volatile
    private var _preHandler: Any? = this // uninitialised marker, null means not available

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The pre-handler is looked up and called only on API 26 and 27.
        if (Build.VERSION.SDK_INT in 26..27) {
            val preHandler = _preHandler
            // The lookup runs at most once per racing thread. A missing method, or one that is not
            // public static, caches null, so later calls skip reflection.
            val method =
                if (preHandler !== this) preHandler as Method? // reuse already loaded method
                else {
                    // Obtain the method and cache it.
                    runCatching {
                        Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
                            .takeIf { Modifier.isPublic(it.modifiers) && Modifier.isStatic(it.modifiers) }
                    }.getOrNull().also { _preHandler = it }
                }
            // The method is invoked statically. A null or non-handler result is ignored.
            if (method != null) {
                (method.invoke(null) as? Thread.UncaughtExceptionHandler)
                    ?.uncaughtException(Thread.currentThread(), exception)
            }
        }
    }
}

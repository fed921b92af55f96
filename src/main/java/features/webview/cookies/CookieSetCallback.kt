/*
 * Bridges a WebView ValueCallback to a coroutine by resuming it once with the received value cast
 * to Boolean.
 */
package features.webview.cookies

import android.webkit.ValueCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class CookieSetCallback<T : Any>(private val continuation: Continuation<Boolean>) :
    ValueCallback<T> {
    override fun onReceiveValue(value: T) = continuation.resume(value as Boolean)

}

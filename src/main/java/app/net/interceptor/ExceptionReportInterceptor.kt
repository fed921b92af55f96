/*
 * OkHttp interceptor that passes each request straight through and, only when proceeding throws an
 * Exception, stores the request URL as a Crashlytics custom key before rethrowing.
 */
package app.net.interceptor

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.crashlytics.ktx.setCustomKeys
import com.google.firebase.ktx.Firebase
import okhttp3.Interceptor
import okhttp3.Response

class ExceptionReportInterceptor : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val crashlytics = Firebase.crashlytics
    val request = chain.request()
    try {
      return chain.proceed(request)
    } catch (exception: Exception) {
      // Attach the failing URL to the next crash report
      crashlytics.setCustomKeys { key("exceptionUrl", request.url.toString()) }
      // Rethrown unchanged so the caller still sees the original failure.
      throw exception
    }
  }
}

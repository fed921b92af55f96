// Stand-in for the Sourcepoint CMP SDK (not served here), an SDK internal: the type that
// app/consent/metrics/HttpMetricsLogger.kt names; only the members its callers use, written from them.
package callback

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Takes the outcome of a metrics post. Nobody waits for it, so a failure is dropped and a
 * response is only closed.
 */
class MetricsCallback : Callback {
    override fun onFailure(call: Call, e: IOException) {}

    override fun onResponse(call: Call, response: Response) {
        response.close()
    }
}

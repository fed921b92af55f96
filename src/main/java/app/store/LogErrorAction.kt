/*
 * Logs the exception or message of a failed store response; any other response is ignored.
 */
package app.store

import com.dropbox.android.external.store4.StoreResponse
import logging.Logger

suspend fun logError(result: StoreResponse<*>) =
    when (result) {
        is StoreResponse.Error.Exception -> Logger.error(result.error)

        is StoreResponse.Error.Message -> Logger.error(result.errorMessageOrNull())

        else -> Unit
    }

/*
 * Collects boolean loading values from a flow and logs each one.
 */
package app.navigation4

import logging.Logger
import kotlinx.coroutines.flow.FlowCollector

object LoadingStatusCollector : FlowCollector<Boolean> {
    override suspend fun emit(it: Boolean) {
        Logger.log("Navigation loading status: $it")
    }

}

package util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import logging.Logger

/** Logs an error of the upstream and ends the flow instead of failing its collector. */
fun <T> Flow<T>.ignoreErrors(): Flow<T> = catch { Logger.error(it, "Flow failed") }

/*
 * Sealed base for main-thread coroutine dispatchers that can also schedule delays.
 */
package android.dispatch

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

@OptIn(InternalCoroutinesApi::class)
sealed class AbstractMainDispatcher : MainCoroutineDispatcher(), Delay

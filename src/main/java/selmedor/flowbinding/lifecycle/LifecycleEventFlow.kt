package selmedor.flowbinding.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import selmedor.flowbinding.common.checkMainThread

/**
 * Create a [Flow] of [Lifecycle.Event]s from the receiver [Lifecycle] instance.
 *
 * The [LifecycleObserver] is only attached while the flow is collected.
 */
fun Lifecycle.events(): Flow<Lifecycle.Event> = callbackFlow {
  // Observers must be added and removed on the main thread, so collection must start there too.
  checkMainThread()
  val observer = object : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onEvent(owner: LifecycleOwner, event: Lifecycle.Event) {
      // trySend never suspends; if the buffer is full or the channel is closed, the event is
      // dropped.
      trySend(event)
    }
  }
  addObserver(observer)
  // The observer is detached as soon as the collector cancels or completes.
  awaitClose {
    removeObserver(observer)
  }
}

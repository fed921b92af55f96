/*
 * Wraps a lookup in the Koin scope of the given component as a plain function, which
 * PodcastPlayerImpl hands to Kotlin's lazy as the tracker's initializer.
 */
package app.podcast.player

import org.koin.core.annotation.KoinInternalApi
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import app.analytics3.PodcastPlayTracker

@OptIn(KoinInternalApi::class)
class PodcastPlayTrackerLazy(private val callbacks: ComponentCallbacks) :
  () -> PodcastPlayTracker {
  override fun invoke(): PodcastPlayTracker {
    // Resolved from the Koin scope on each call, not cached here.
    return callbacks.getKoinScope().get()
  }
}

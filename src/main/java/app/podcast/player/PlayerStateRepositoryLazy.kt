package app.podcast.player

import android.content.ComponentCallbacks
import app.analytics3.PodcastPlayTracker

class PlayerStateRepositoryLazy(private val callbacks: ComponentCallbacks) :
  () -> PodcastPlayTracker {
  override fun invoke(): PodcastPlayTracker {
    // Resolved from the Koin scope on each call, not cached here.
    return callbacks.getKoinScope().get()
  }
}

package app.podcast.player

import android.content.ComponentCallbacks
import app.featureflags.UriFactory

class PodcastRepositoryLazy(private val callbacks: ComponentCallbacks) :
  () -> UriFactory {
  override fun invoke(): UriFactory {
    // Resolved from the Koin scope on each call.
    return callbacks.getKoinScope().get()
  }
}

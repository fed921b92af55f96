/*
 * Supplies the initializer for PodcastPlayerImpl's uriFactoryLazy, looking up UriFactory in the
 * Koin scope tied to the given component callbacks.
 */
package app.podcast.player

import org.koin.core.annotation.KoinInternalApi
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import app.featureflags.UriFactory

@OptIn(KoinInternalApi::class)
class UriFactoryLazy(private val callbacks: ComponentCallbacks) :
  () -> UriFactory {
  override fun invoke(): UriFactory {
    // Resolved from the Koin scope on each call.
    return callbacks.getKoinScope().get()
  }
}

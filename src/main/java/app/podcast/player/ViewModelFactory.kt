/*
 * Resolves the podcast player view model through Koin, using the given activity's view model
 * store, default creation extras and Koin scope.
 */
package app.podcast.player

import org.koin.core.annotation.KoinInternalApi
import androidx.activity.ComponentActivity
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
class ViewModelFactory(private val activity: ComponentActivity) :
  () -> PodcastPlayerViewModel {
  /**
   * Lookup goes through the activity's store, so later calls return the stored instance.
   */
  override fun invoke(): PodcastPlayerViewModel {
    return resolveViewModel(
      PodcastPlayerViewModel::class,
      activity.viewModelStore,
      null,
      activity.defaultViewModelCreationExtras,
      null,
      activity.getKoinScope(),
      null
    )
  }
}

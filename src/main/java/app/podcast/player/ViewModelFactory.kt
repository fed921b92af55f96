package app.podcast.player

import androidx.activity.ComponentActivity

class ViewModelFactory(private val activity: ComponentActivity) :
  () -> PodcastPlayerViewModel {
  override fun invoke(): PodcastPlayerViewModel {
    // Scoped to the activity's ViewModelStore, so the same instance survives configuration
    // changes.
    return resolveViewModel(
      PodcastPlayerViewModel::class,
      activity.viewModelStore,
      activity.defaultViewModelCreationExtras,
      null,
      activity.getKoinScope(),
      null
    )
  }
}

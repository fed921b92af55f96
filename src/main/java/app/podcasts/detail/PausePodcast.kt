/*
 * Awaits the view model's player, then pauses it.
 */
package app.podcasts.detail

suspend fun PodcastDetailViewModel.pausePodcast() {
  val player = player.await()
  player.pause()
}

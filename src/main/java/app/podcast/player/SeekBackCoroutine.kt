/*
 * Suspends until the view model's player exists, then seeks it backward.
 */
package app.podcast.player

suspend fun PodcastPlayerViewModel.playerSeekBack() {
  playerFlow.await().seekBack()
}

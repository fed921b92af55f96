package app.analytics3

class PodcastPlayTracker : AnalyticsTracker() {

  // playButton is 1-based; 0 stands for a missing button
  fun trackPlayButton(playButton: Int) {
    // Values above 4 or below 0 log nothing; 0 throws instead.
    when(playButton) {
      0 -> throw NullPointerException()
      1 -> this.trackClick("podcast_detailseite", "jetzt-anhoeren")
      2 -> this.trackClick("podcast_detailseite", "play")
      3 -> this.trackClick("PODCAST_BIG_PLAYER", "play")
      4 -> this.trackClick("PODCAST_MINI_PLAYER", "play")
    }
  }

  // The play and pause buttons of an episode row on the podcast detail page
  fun logStreamPlayEpisodeFromRowButton() = trackPlayButton(2)

  fun logStreamPauseEpisodeOnRowButton() = trackClick("podcast_detailseite", "pause")
}

/*
 * PodcastPlayerImpl implements this: hide collapses the sheet, and showPlayer expands it.
 */
package app.podcast.player

/** The host of the persistent podcast player (the main activity): screens show or hide it. */
interface PodcastPlayer {
    fun hide()

    fun showPlayer()
}

package webview.model

/**
 * Indicates the playback state of the player.
 */
enum class PlaybackState {
    PLAYING,
    IDLE,
    LOADING,
}

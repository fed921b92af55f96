package app.webclient

/**
 * OAuth web client id for Google sign-in.
 */
data class WebClientId(val id: String)

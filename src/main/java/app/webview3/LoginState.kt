/*
 * Two singleton states, compared by identity or handled exhaustively with when.
 */
package app.webview3

/**
 * Whether a user is signed in, as the web page's jobs see it.
 */
sealed class LoginState {
    object LoggedIn : LoginState()
    object LoggedOut : LoginState()
}

/*
 * UNKNOWN carries a null path, so unlike the other values it names no segment.
 */
package app.actions

/**
 * Actions a page asks of the app through a link whose last path segment is the action's path.
 */
enum class AppAction(val path: String?) {
    REFRESH_ACCOUNT("refresh-account"),
    REGISTER("register"),
    LOGIN("login"),
    CLOSE("close"),
    UNKNOWN(null)
}

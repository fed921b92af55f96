/*
 * Both debug values are getters that read the debug info on each access. The defaults use a fresh
 * DebugInfo and report Play services as available.
 */
package app.config

/**
 * Build-time switches read at run time; the Play build has Play services.
 */
class HttpClientConfig(
    val buildInfo: BuildInfo = BuildInfo(DebugInfo()),
    val isGooglePlayServicesAvailable: Boolean = true
) {
    val isDebug: Boolean get() = buildInfo.debugInfo.enabled
    val commitHash: String get() = buildInfo.debugInfo.commitHash
}

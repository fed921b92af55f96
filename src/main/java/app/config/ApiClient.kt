/*
 * Copies the version name and application id out of the build info once, at construction, and
 * keeps the whole config as flags.
 */
package app.config

/**
 * Version and package id of the app, as sent to services and shown to the user.
 */
class ApiClient(config: HttpClientConfig) {
    val version: String = config.buildInfo.versionName
    val applicationId: String = config.buildInfo.applicationId

    /** The build switches, read by the settings (developer entry). */
    val flags: HttpClientConfig = config
}

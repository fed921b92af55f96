package app.config

/**
 * @property baseUrl base url of the publisher's site services.
 */
data class AppConfig(val baseUrl: String)

package app.consent.metrics

/**
 * Separators put between the parts of a log message.
 */
enum class LogSeparator(val value: String) {
    NL("\n")
}

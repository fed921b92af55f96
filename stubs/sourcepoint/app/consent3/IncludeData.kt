package app.consent3

/**
 * Which data a message request asks the server to include, as [flags].
 */
data class IncludeData(val flags: Int)

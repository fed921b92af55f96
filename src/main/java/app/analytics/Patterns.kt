/*
 * Holds a pattern that matches strings, empty ones included, made only of ASCII letters, digits,
 * '.', ':', '/' and '-'.
 */
package app.analytics

internal object Patterns {
    val validPattern = Regex("^[a-zA-Z.:/0-9-]*\$")
}

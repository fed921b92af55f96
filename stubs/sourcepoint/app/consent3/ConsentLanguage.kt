package app.consent3

/**
 * The language a consent message is asked for in.
 */
enum class ConsentLanguage {
    ENGLISH,
    GERMAN
}

package app.consent.metrics

/**
 * Lists possible legislation. Used to categorize
 * the appropriate metrics error model for the backend
 */

enum class Legislation {
    /**
     * The enum name is sent as the legislation value, so renaming a constant changes the value the
     * backend receives.
     */
    GDPR,
    CCPA
}

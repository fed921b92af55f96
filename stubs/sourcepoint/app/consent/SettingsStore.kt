package app.consent

/**
 * What the consent library's settings store exposes to the consent loader.
 */
interface SettingsStore

// Stand-in for the Sourcepoint CMP SDK (not served here), an SDK internal: the type that
// app/analytics/ActivityHolder.kt, app/consent/ConsentLoader.kt name; only the members its callers
// use, written from them.
package app.consent

/**
 * What the consent library's settings store exposes to the consent loader.
 */
interface SettingsStore

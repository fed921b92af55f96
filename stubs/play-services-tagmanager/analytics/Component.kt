// Stand-in for Google Tag Manager and the Google Analytics service it runs on
// (play-services-tagmanager, play-services-analytics; not served here): the type that scope/Helpers.kt
// names; only the members its callers use, written from them.
package analytics

/** Marks a part that the app's component container hands out. */
interface Component

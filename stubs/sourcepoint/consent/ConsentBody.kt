// Stand-in for the Sourcepoint CMP SDK (not served here), an SDK internal: the type that
// consent/campaign/ConsentApi.kt, consent/campaign/ConsentApiImpl.kt name; only the members its
// callers use, written from them.
package consent

/**
 * The consent configuration parsed from a response body.
 */
class ConsentBody

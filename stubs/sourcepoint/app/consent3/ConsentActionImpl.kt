// Stand-in for the Sourcepoint CMP SDK (not served here), an SDK internal: the type that
// app/consent4/ConsentRequester.kt, app/consent4/MessageCoordinator.kt name; only the members its
// callers use, written from them.
package app.consent3

/**
 * The user's choice on a consent message, as handed to the consent request builder and the post.
 */
class ConsentActionImpl

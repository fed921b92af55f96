// Stand-in for the Sourcepoint CMP SDK (not served here), an SDK internal: the type that
// app/consent4/ConsentRequester.kt, app/consent4/MessageCoordinator.kt name; only the members its
// callers use, written from them.
package environment

/**
 * The consent server environment a call goes to.
 */
interface Env

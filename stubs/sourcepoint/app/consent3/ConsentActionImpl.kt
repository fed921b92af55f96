package app.consent3

/**
 * The user's choice on a consent message, as handed to the consent request builder and the post.
 */
class ConsentActionImpl

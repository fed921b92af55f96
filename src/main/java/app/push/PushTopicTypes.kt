/*
 * Holds the one default topic id, and nameOf is the identity, so a topic's name equals its id.
 */
package app.push

/**
 * The topics switched on when the cache is first filled, by their id in the topic feed
 * (breaking news).
 */
object PushTopicTypes {
    val allTypes: List<String> = listOf("eilmeldungen")

    fun nameOf(type: String): String = type
}

/*
 * Abstraction for fetching push topic groups; it suspends, so it must be called from a coroutine.
 */
package app.push.remote

interface PushTopicSource {
    suspend fun getPushTopics(): List<PushTopicListDto>
}

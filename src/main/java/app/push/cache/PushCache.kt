/*
 * Contract for a push topic cache: clear it, change enabled flags, seed it from a full list, and
 * observe the stored lists.
 */
package app.push.cache

import app.push.model.PushTopicId
import app.push.model.PushTopicListState
import kotlinx.coroutines.flow.Flow

interface PushCache {
    suspend fun clear()

    suspend fun updateTopics(topics: Map<PushTopicId, Boolean>)
    suspend fun overwrite(
        list: List<PushTopicListState>,
        topicKeys: ArrayList<PushTopicId>,
    ): Boolean

    fun read(): Flow<List<PushTopicListState>?>
}

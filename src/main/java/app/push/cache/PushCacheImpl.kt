/*
 * Persists push topic lists in a Jetpack DataStore file, delegating DataStore to an instance built
 * from PushCacheSerializer and PushCacheStoreProvider. Each write goes through updateData, which
 * applies its transform atomically to the current value. read() exposes the stored data as a Flow.
 * Enabled flags are changed through the shared applyTopicStates helper, which matches topics by
 * id.
 */
package app.push.cache

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import app.push.model.PushTopicId
import app.push.model.PushTopicListState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class PushCacheImpl(context: Context) : DataStore<List<PushTopicListState>> by DataStoreFactory.create(
    serializer = PushCacheSerializer(),
    produceFile = PushCacheStoreProvider(context)
), PushCache {

    override suspend fun clear() {
        // After this, read() emits null, because an empty list is mapped to null there.
        updateData { emptyList() }
    }

    override suspend fun updateTopics(topics: Map<PushTopicId, Boolean>) {
        updateData { it.applyTopicStates(topics) }
    }

    override suspend fun overwrite(
        list: List<PushTopicListState>,
        topicKeys: ArrayList<PushTopicId>
    ): Boolean {
        // Enables the given topics only when the cache was empty; reports whether that happened.
        var isOverwritten = false
        updateData {
            // An empty list argument never counts as overwriting, even when the cache is empty.
            if (it.isEmpty() && list.isNotEmpty()) {
                isOverwritten = true
                list.applyTopicStates(topicKeys.associateWith { true })
            } else {
                // When the cache already held data, list replaces it as given, so the previous
                // enabled flags are dropped and topicKeys are not applied.
                list
            }
        }
        return isOverwritten
    }

    override fun read(): Flow<List<PushTopicListState>?> {
        return data
            .map {
                // Both the empty default and a cleared cache are emitted as null.
                it.ifEmpty { null }
            }
    }

    companion object {
        private fun List<PushTopicListState>.applyTopicStates(
            topics: Map<PushTopicId, Boolean>
        ): List<PushTopicListState> {
            // Each topic whose id is a key in topics takes that value, other topics keep their own
            // value, and keys with no matching topic are ignored. Example: topics {A=false} turns
            // [A=true, B=true] into [A=false, B=true].
            return map { listState ->
                listState.copy(
                    list = listState.list.map { topicState ->
                        topics.entries.find {
                            it.key == topicState.id
                        }?.let {
                            topicState.copy(enabled = it.value)
                        } ?: topicState
                    }
                )
            }
        }
    }
}

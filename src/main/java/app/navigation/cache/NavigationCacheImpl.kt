/*
 * Keeps the main navigation tabs in a file-backed DataStore, built from NavigationCacheSerializer
 * and the CacheProvider file, and exposes it through NavigationCache. Writes go through updateData
 * with a transform that ignores the current list: overwrite puts in the given list, and clear puts
 * in an empty one. Reading maps the stored list so that an empty list, whether cleared, never
 * written or unreadable, comes out as null.
 */
package app.navigation.cache

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import features.navigation.MainNavigationTab
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NavigationCacheImpl(context: Context) :
    DataStore<List<MainNavigationTab>> by DataStoreFactory.create(
        serializer = NavigationCacheSerializer(),
        produceFile = CacheProvider(context)
    ),
    NavigationCache {

    override suspend fun overwrite(items: List<MainNavigationTab>) {
        updateData(OverwriteCacheAction(items))
    }

    override suspend fun clear() {
        updateData(ClearCacheAction())
    }

    override fun read(): Flow<List<MainNavigationTab>?> {
        return ReadCacheFlow(downstream = data)
    }

    private class OverwriteCacheAction(
        private val items: List<MainNavigationTab>
    ) : suspend (List<MainNavigationTab>) -> List<MainNavigationTab> {

        override suspend fun invoke(old: List<MainNavigationTab>) = items
    }

    private class ClearCacheAction() :
        suspend (List<MainNavigationTab>) -> List<MainNavigationTab> {

        override suspend fun invoke(old: List<MainNavigationTab>) = emptyList<MainNavigationTab>()
    }

    private class ReadCacheFlow(
        private val downstream: Flow<List<MainNavigationTab>>
    ) :
        Flow<List<MainNavigationTab>?> {

        override suspend fun collect(collector: FlowCollector<List<MainNavigationTab>?>) {
            downstream.collect { upstreamItems ->
                val output = upstreamItems.ifEmpty { null }
                collector.emit(output)
            }
        }
    }
}

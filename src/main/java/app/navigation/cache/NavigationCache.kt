/*
 * Contract to replace, empty and observe a stored list of main navigation tabs as a flow.
 */
package app.navigation.cache

import features.navigation.MainNavigationTab
import kotlinx.coroutines.flow.Flow

interface NavigationCache {
    suspend fun overwrite(items: List<MainNavigationTab>)

    suspend fun clear()

    fun read(): Flow<List<MainNavigationTab>?>
}

/*
 * Suspends while a fresh stream from tabRepository's store passes through distinctResponses into
 * LoadingStatusCollector.
 */
package navigationtab

import flowutil.distinctResponses
import app.navigation4.LoadingStatusCollector
import storeflow.collectData
import storeflow.freshStream

internal suspend fun NavigationTabViewModel.reloadNavigationTabs() {
    tabRepository.source.store
        .freshStream(Unit)
        .distinctResponses()
        .collectData(LoadingStatusCollector)
}

package zaldevan

import kotlinx.coroutines.flow.first
import logging.Logger
import model.Subscription

/**
 * Hilfsklasse zur Verarbeitung eines `Subscription`-Objekts vom Typ PUR.
 *
 * Führt die Hauptlogik für den Fall aus, dass ein Pur Abo erkannt wurde.
 */
class PurSubscriptionsCollector(private val manager: ZaldeVanManagerImpl) {
    suspend fun invoke(subscription: Subscription?) {
        // first() takes only the current stored value and does not follow later changes.
        val hasStoredZaldeVan = manager.purStore.dataFlow.first()
        Logger.info("User has a valid Pur Abo. hasStoredZaldeVan=$hasStoredZaldeVan")
        val cmpManager = manager.cmpManager
        if (cmpManager == null) {
            Logger.warn("CMPManager is not initialized yet.")
            return
        }
        // Consent is fetched again only when no PUR subscription was stored. The message is then
        // loaded with true in both cases.
        if (!hasStoredZaldeVan) {
            cmpManager.consentStore.resetCmpAuthId()
        }
        manager.cmpManager!!.loadMessage(true)
    }
}

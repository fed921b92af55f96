package zaldevan

import androidx.datastore.preferences.core.edit
import logging.Logger
import pur.PurKeys

/**
 * Hilfsklasse zur Behandlung des Falls, dass ein Pur Abo abgelaufen ist.
 *
 * Setzt den gespeicherten Pur-Abo-Status zurück und lädt das CMP neu.
 */
class SubscriptionExpirationReloader(private val manager: ZaldeVanManagerImpl) {
    suspend fun reload() {
        Logger.info("User has no valid Pur Abo anymore. Reload CMP.")
        // The flag is cleared before the null check, so it is reset even when the CMP manager is
        // not yet available.
        this.manager.purStore.dataStore.edit { it[PurKeys.storedAboKey] = false }
        val cmpManager = manager.cmpManager
        if (cmpManager == null) {
            Logger.warn("CMPManager is not initialized yet.")
            return
        }
        // Loading with false differs from the true used when a PUR subscription is detected.
        cmpManager.loadMessage(false)
    }
}

// Stand-in for the Sourcepoint CMP SDK (not served here), an SDK internal: the type that
// app/consent4/MessageCoordinator.kt names; only the members its callers use, written from them.
package storage

/**
 * Where the consents returned by the server are kept; commit writes what was saved.
 */
interface ConsentStoreApi {
    fun saveLocalState(value: String)
    fun commit()
    fun saveGdprConsentString(value: String)
    fun saveGdprConsentId(value: String)
    fun saveCcpaConsentString(value: String)
    fun saveCcpaConsentId(value: String)
    fun saveUspString(value: String)
}

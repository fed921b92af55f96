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

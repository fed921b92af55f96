package webview.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON-Struktur mit Metadaten zur App für die Website.
 *
 * @param appVersion Versionsname der App
 * @param advertisingId AdvertisingId (gern auch null)
 */
@Serializable
@SerialName("de.dorvonor.oneplatform.features.webview.model.AppMetadata")
data class AppMetadata(
    val appVersion: String,
    val advertisingId: String?,
)

package webview.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Diese Daten werden von der Website an die App gesendet.
 * Sie enthalten Parameter, die eventuell die App-Funktion steuern.
 */
@Serializable
@SerialName("de.dorvonor.oneplatform.features.webview.model.WebsiteToAppData")
data class WebsiteToAppData(val showShareButton: Boolean = false, val pageType: PageType = PageType.UNKNOWN, val title: String = "") {
    /**
     * Empty, but it lets extension functions be called on the class name itself.
     */
    companion object
}

package webview.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Dieses Enum wird von der Website an die App zurückgegeben.
 */
@Serializable
@SerialName("de.dorvonor.oneplatform.features.webview.model.PageType")
enum class PageType {
    /**
     * These lowercase names are the exact strings the website sends, so renaming one stops it
     * decoding.
     */
    @SerialName("frontpage")
    FRONTPAGE,

    @SerialName("article")
    ARTICLE,

    @SerialName("gallery")
    GALLERY,

    @SerialName("video")
    VIDEO,

    @SerialName("unknown")
    UNKNOWN,
}

/*
 * Builds URIs with scheme "app" and the given authority. Content URIs carry the link and, only
 * when it is given, the menu-button setting.
 */
package app.featureflags

import android.net.Uri

class UriFactory {
    fun buildContentUri(contentLink: String, showMenuButtons: Boolean?): Uri {
        return buildAppUri("content") {
            appendQueryParameter("url", contentLink)
            showMenuButtons?.toString()?.let { buttons ->
                appendQueryParameter("showMenuButtons", buttons)
            }
        }
    }

    companion object {
        fun buildAppUri(
            authority: String,
            block: Uri.Builder.() -> Unit,
        ): Uri = Uri.Builder().scheme("app").authority(authority).apply(block).build()
    }
}

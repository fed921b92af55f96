/*
 * Uri builder action: adds podcastId only when it is non-null, and always adds autoplay as "true"
 * or "false".
 */
package app.featureflags

import android.net.Uri

class PodcastAutoplayUriBuilder(
    private val factory: UriFactory,
    private val podcastId: String?,
    private val autoplay: Boolean,
) : ((Uri.Builder) -> Unit) {
    override fun invoke(builder: Uri.Builder) {
        factory.run {
            podcastId?.let { builder.appendQueryParameter("podcastId", it) }
            builder.appendQueryParameter("autoplay", autoplay.toString())
        }
    }
}

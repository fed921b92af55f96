package media.uri.mapper

import android.content.ContentResolver
import android.net.Uri
import media.request.LoadOptions

class AndroidResourceUriMapper : ModelLoader<Uri, Uri> {
  override fun load(model: Uri, options: LoadOptions): Uri? {
    val uri = model
    if (ContentResolver.SCHEME_ANDROID_RESOURCE != uri.scheme || uri.authority.isNullOrBlank() || uri.pathSegments.size != 2) {
      return null
    }

    // Only URIs with exactly two path segments (a type and a resource name) are resolved
    // to a resource identifier.
    val context = options.context
    // If the authority is not valid, this throws `NameNotFoundException`.

        val authority = uri.authority ?: ""
        val resources = context.packageManager.getResourcesForApplication(authority)
        val type = uri.pathSegments[0]
        val name = uri.pathSegments[1]
        val resourceId = resources.getIdentifier(name, type, authority)

        // getIdentifier returns 0 when nothing matches, so an unknown type or name throws instead
        // of returning null.
        if (resourceId == 0) {
          throw IllegalStateException("Invalid android.resource URI: $uri")
        }
        return Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$authority/$resourceId")

  }
}

package media.uri.mapper

import android.content.res.Resources
import android.net.Uri
import media.request.LoadOptions

/**
 * Converts a resource ID of the current package to an android.resource URI.
 *
 * Returns null if no resource with the given ID exists.
 */
class ResourceIdToUri : ModelLoader<Int, Uri> {
  override fun load(model: Int, options: LoadOptions): Uri? {
    val context = options.context
    try {
      // The name only proves the ID exists; a null name or NotFoundException both give null.
      val resourceName = context.resources.getResourceEntryName(model)
      if (resourceName == null) {
        return null
      }
    } catch (e: Resources.NotFoundException) {
      return null
    }

    // The URI carries the numeric ID, not the name.
    return Uri.parse("android.resource://${context.packageName}/$model")
  }
}

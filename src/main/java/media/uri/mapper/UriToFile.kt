package media.uri.mapper

import android.net.Uri
import java.io.File
import media.request.LoadOptions

class UriToFile : ModelLoader<Uri, File> {
  override fun load(model: Uri, options: LoadOptions): File? {
    val uri = model

    // Asset URIs and URIs with a scheme other than "file" are not mapped to a file.
    if (uri.scheme == "file" && uri.pathSegments.firstOrNull() == "android_asset" ||
      uri.scheme != null && uri.scheme != "file"
    ) {
      return null
    }

    // A null path becomes empty and fails the slash check, so the later non-null assertion on path
    // always holds.
    val path = uri.path ?: ""
    // Only absolute paths with at least one path segment are accepted.
    if (!path.startsWith('/') || uri.pathSegments.firstOrNull() == null) {
      return null
    }

    // Otherwise this is a local file.
    return File(uri.path!!)
  }
}

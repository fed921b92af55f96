/*
 * Turns any string into a Uri with Uri.parse, never returning null.
 */
package media.uri.mapper

import android.net.Uri
import media.request.LoadOptions

class StringToUri : ModelLoader<String, Uri> {
  override fun load(model: String, options: LoadOptions): Uri? {
    return Uri.parse(model)
  }
}

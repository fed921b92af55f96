/*
 * Maps a WebUrl to its url property, typed as Any.
 */
package media.uri.mapper

import media.request.LoadOptions
import net.WebUrl

class FieldExtractor : ModelLoader<WebUrl, Any> {
  override fun load(model: WebUrl, options: LoadOptions): Any? {
    return model.url
  }
}

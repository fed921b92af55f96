package app.analytics3

import tracking.EventParams

/**
 * Adds article fields to an event; item_id is passed on unchanged.
 */
class ArticleClickConfigurer(
  private val itemId: String
) : Function1<EventParams, Unit> {

  override operator fun invoke(params: EventParams) {
    params.put("content_type", "article")
    params.put("item_id", this.itemId)
  }
}

/*
 * Parameter hook for AnalyticsTracker.logEvent that tags the event as an article and adds the
 * given item_id.
 */
package app.analytics3

import app.analytics4.BundleBuilder

class ArticleClickConfigurer(
  private val itemId: String
) : Function1<BundleBuilder, Unit> {

  override operator fun invoke(params: BundleBuilder) {
    params.set("content_type", "article")
    params.set("item_id", this.itemId)
  }
}

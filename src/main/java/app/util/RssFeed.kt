/*
 * Decides by the last path segment only. For example, /a/feed/ yields feed and /news.xml matches,
 * while a uri with no path gives false.
 */
package app.util

import android.net.Uri

/** A link to an RSS feed, by its path (…/feed/, ….rss, ….xml). */
fun Uri.isRssFeed(): Boolean {
    val last = lastPathSegment ?: return false
    return last == "feed" || last == "rss" || last.endsWith(".rss") || last.endsWith(".xml")
}

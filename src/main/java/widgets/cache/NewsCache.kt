/*
 * DataStore holding every widget's cached news keyed by widget id; each call forwards to the
 * instance DataStoreFactory creates.
 */
package widgets.cache

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import news.NewsItem

internal class NewsCache(context: Context) : DataStore<Map<Int, List<NewsItem>>> by DataStoreFactory.create(
    serializer = NewsCacheSerializer(),
    produceFile = NewsCacheFileProvider(context),
)

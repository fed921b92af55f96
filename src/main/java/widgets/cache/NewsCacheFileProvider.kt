/*
 * Points DataStore at the NEWS_CACHE file inside the app's internal datastore directory.
 */
package widgets.cache

import android.content.Context
import androidx.datastore.dataStoreFile
import java.io.File

internal class NewsCacheFileProvider(private val context: Context) : () -> File {
    override fun invoke(): File = context.dataStoreFile("NEWS_CACHE")
}

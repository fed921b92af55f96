/*
 * Gives DataStore the NAVIGATION_CACHE file, resolved in the app's datastore directory on each
 * call.
 */
package app.navigation.cache

import android.content.Context
import androidx.datastore.dataStoreFile
import java.io.File

class CacheProvider(private val context: Context) : () -> File {
    override fun invoke(): File =
        context.dataStoreFile("NAVIGATION_CACHE")
}

/*
 * Supplies the DataStore file named PUSH_CACHE in the app's datastore directory.
 */
package app.push.cache

import android.content.Context
import androidx.datastore.dataStoreFile
import java.io.File

class PushCacheStoreProvider(private val context: Context) : () -> File {
    override fun invoke() = context.dataStoreFile("PUSH_CACHE")
}

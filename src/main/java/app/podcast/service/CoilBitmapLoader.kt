/*
 * Supplies bitmaps to Media3 through its BitmapLoader interface. URIs are fetched with Coil's
 * image loader, and raw bytes are decoded with BitmapFactory. Each result is a ListenableFuture
 * produced by a coroutine launched in the given scope. A failed load or decode completes the
 * future with the IllegalStateException thrown by error().
 */
package app.podcast.service

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import androidx.media3.common.util.BitmapLoader
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import coil.imageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.guava.future

class CoilBitmapLoader(
    private val context: Context,
    private val scope: CoroutineScope,
) : BitmapLoader {

    /** Formats that BitmapFactory decodes, as decodeBitmap uses it. */
    @UnstableApi
    override fun supportsMimeType(mimeType: String): Boolean = Util.isBitmapFactorySupportedMimeType(mimeType)

    override fun loadBitmap(uri: Uri): ListenableFuture<Bitmap> {
        val imageRequest = ImageRequest.Builder(context)
            .data(uri)
            // Request a software-backed bitmap.
            .allowHardware(false)
            .build()
        // The request runs in the supplied scope, so cancelling that scope cancels pending loads.
        // A result whose drawable is not a BitmapDrawable, including an ErrorResult, fails the
        // future, and the message carries the error's throwable.
        return scope.future {
            val result = context.imageLoader.execute(imageRequest)
            (result.drawable as? BitmapDrawable)?.bitmap
                ?: error("Bitmap drawable is null for $uri. ${(result as? ErrorResult)?.throwable}")
        }
    }

    override fun decodeBitmap(data: ByteArray): ListenableFuture<Bitmap> {
        return scope.future {
            BitmapFactory.decodeByteArray(data, 0, data.size)
                ?: error("Could not decode bitmap")
        }
    }
}

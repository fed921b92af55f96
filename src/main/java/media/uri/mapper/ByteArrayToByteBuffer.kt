/*
 * Wraps a byte array in a ByteBuffer that shares, not copies, its contents.
 */
package media.uri.mapper

import java.nio.ByteBuffer
import media.request.LoadOptions

class ByteArrayToByteBuffer : ModelLoader<ByteArray, ByteBuffer> {
  override fun load(model: ByteArray, options: LoadOptions): ByteBuffer? {
    return ByteBuffer.wrap(model)
  }
}

// Stand-in for Coil 2, an internal it keeps out of its public API: the type that
// media/uri/mapper/AndroidResourceUriMapper.kt, media/uri/mapper/ByteArrayToByteBuffer.kt,
// media/uri/mapper/FieldExtractor.kt and others name; only the members its callers use, written from
// them.
package media.request

import android.content.Context

/**
 * What a model loader may read while it maps a model: the context to resolve resources against.
 */
class LoadOptions(val context: Context)

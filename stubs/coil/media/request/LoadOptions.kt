package media.request

import android.content.Context

/**
 * What a model loader may read while it maps a model: the context to resolve resources against.
 */
class LoadOptions(val context: Context)

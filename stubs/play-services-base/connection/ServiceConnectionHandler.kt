// Stand-in for Play services base, an internal type it keeps out of its public API: the type that
// analytics/upload/UploadCallback.kt names; only the members its callers use, written from them.
package connection

import config.Settings

/** A service connection made on behalf of owner, with the given settings. */
class ServiceConnectionHandler(val owner: Any, val settings: Settings)

package connection

import config.Settings

/** A service connection made on behalf of owner, with the given settings. */
class ServiceConnectionHandler(val owner: Any, val settings: Settings)

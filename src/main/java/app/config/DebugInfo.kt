package app.config

/**
 * @property enabled Indicates whether debugging is enabled (`true`) or not (`false`).
 * @property commitHash the hash of the commit the project lastly tracked changes for.
 */
data class DebugInfo(
	val enabled: Boolean = false,
	
	val commitHash: String = "666d30e7300a65af2f83b8579e1a8de969e7984d"
)

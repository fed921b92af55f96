package app.config

/**
 * @property debugInfo meta information of the underlying project.
 * @property applicationId The id of the application package.
 * @property versionName The version name of the application.
 * @property versionCode The version code of the application.
 */
data class BuildInfo(
	val debugInfo: DebugInfo,
	
	val applicationId: String = "de.dorvonor.np",
	val versionName: String = "2.2.22",
	val versionCode: Int = 2096520222
)

package app.config

/**
 * @property url base url for Xpresso auth lambda
 */
data class XpressoAuthLambda(val url: String = BackendHost.rebase("https://api.auth-service.example/prod/authentication/"))

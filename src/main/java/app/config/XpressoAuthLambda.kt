package app.config

/**
 * @property url base url for Xpresso auth lambda
 */
data class XpressoAuthLambda(val url: String = "https://api.auth-service.example/prod/authentication/")

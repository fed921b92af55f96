package de.dorvonor.oneplatform.util.config

/**
 * @property url base url of the auth lambda (token requests).
 * @property baseUrl base url of the SSO hub pages.
 * @property responsePath last path part of the Google id-token response page.
 */
data class XpressoEndpoint(val url: String, val baseUrl: String, val responsePath: String)

package de.dorvonor.oneplatform.util.config

/**
 * Uri the SSO login redirects to with its code.
 */
data class RedirectUri(val uri: String)

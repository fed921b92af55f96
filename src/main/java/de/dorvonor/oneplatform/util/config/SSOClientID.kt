/*
 * Wraps the SSO client id string in a distinct value type.
 */
package de.dorvonor.oneplatform.util.config

data class SSOClientID(val id: String)

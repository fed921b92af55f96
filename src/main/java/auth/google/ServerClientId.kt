/*
 * Holds a server client ID string as its own value type, with data-class equality.
 */
package auth.google

data class ServerClientId(val value: String)

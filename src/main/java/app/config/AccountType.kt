/*
 * Wraps one string id for an account type, compared by value.
 */
package app.config

data class AccountType ( val id: String )

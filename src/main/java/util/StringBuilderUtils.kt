/*
 * Maps indexes 1 to 4 to claim names; 0 or any other index throws IllegalArgumentException.
 */
package util

/** JWT claim names of the account fields that AuthToken reads by index. */
object StringBuilderUtils {
    fun claimName(index: Int): String = when (index) {
        1 -> "email"
        2 -> "given_name"
        3 -> "family_name"
        4 -> "puid"
        else -> throw IllegalArgumentException("No claim $index")
    }
}

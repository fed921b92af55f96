// Stand-in for the Sourcepoint CMP SDK (not served here): only what the app calls.
package choice

/** The choice a native message's button makes, by its numeric [value]. */
enum class ChoiceType(val value: Int) {
    UNKNOWN(-1)
}

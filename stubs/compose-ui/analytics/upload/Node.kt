// Stand-in for Jetpack Compose UI (androidx.compose.ui; not in the build): the type that
// analytics/Slot.java, analytics/upload/NodeSet.kt name; only the members its callers use, written
// from them.
package analytics.upload

/** A node of the tree; depth is its distance from the root. Only valid (attached) nodes may be kept in sets. */
interface Node {
    val depth: Int

    fun isValid(): Boolean
}

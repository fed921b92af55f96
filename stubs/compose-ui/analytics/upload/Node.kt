package analytics.upload

/** A node of the tree; depth is its distance from the root. Only valid (attached) nodes may be kept in sets. */
interface Node {
    val depth: Int

    fun isValid(): Boolean
}

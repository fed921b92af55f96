// Stand-in for Jetpack Compose UI (androidx.compose.ui; not in the build): the type that
// analytics/upload/NodeSet.kt names; only the members its callers use, written from them.
package analytics.upload

/** Shallower nodes first; nodes of one depth in a fixed but arbitrary order. */
class NodeComparator : Comparator<Node> {
    override fun compare(a: Node, b: Node): Int {
        val byDepth = a.depth.compareTo(b.depth)
        return if (byDepth != 0) byDepth else System.identityHashCode(a).compareTo(System.identityHashCode(b))
    }
}

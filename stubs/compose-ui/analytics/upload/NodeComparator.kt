package analytics.upload

/** Shallower nodes first; nodes of one depth in a fixed but arbitrary order. */
class NodeComparator : Comparator<Node> {
    override fun compare(a: Node, b: Node): Int {
        val byDepth = a.depth.compareTo(b.depth)
        return if (byDepth != 0) byDepth else System.identityHashCode(a).compareTo(System.identityHashCode(b))
    }
}

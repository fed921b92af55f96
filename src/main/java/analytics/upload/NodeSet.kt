/*
 * Keeps nodes in a NodeCollection ordered by NodeComparator, and checks that each node is valid
 * before adding or removing it.
 */
package analytics.upload

class NodeSet {
    val nodes: NodeCollection<Node>

    init {
        lazy(NodeMapInitializer.INSTANCE)
        nodes = NodeCollection(NodeComparator())
    }

    fun addNode(node: Node) {
        check(node.isValid())
        nodes.add(node)
    }

    fun removeNode(node: Node): Boolean {
        check(node.isValid())
        return nodes.remove(node)
    }

    override fun toString(): String {
        return nodes.toString()
    }
}

package lists

/** A chain of nodes, made of links. */
class NodeChain {
    open class Link
}

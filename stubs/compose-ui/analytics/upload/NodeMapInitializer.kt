package analytics.upload

/** Makes the empty map of nodes to their original depth. */
class NodeMapInitializer : () -> MutableMap<Node, Int> {
    override fun invoke(): MutableMap<Node, Int> = mutableMapOf()

    companion object {
        @JvmField
        val INSTANCE = NodeMapInitializer()
    }
}

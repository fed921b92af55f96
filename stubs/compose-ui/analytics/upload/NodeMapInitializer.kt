// Stand-in for Jetpack Compose UI (androidx.compose.ui; not in the build): the type that
// analytics/upload/NodeSet.kt names; only the members its callers use, written from them.
package analytics.upload

/** Makes the empty map of nodes to their original depth. */
class NodeMapInitializer : () -> MutableMap<Node, Int> {
    override fun invoke(): MutableMap<Node, Int> = mutableMapOf()

    companion object {
        @JvmField
        val INSTANCE = NodeMapInitializer()
    }
}

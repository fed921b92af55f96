package analytics.upload

import lists.NodeChain

/** Holds nodes used as sentinels. */
object Sentinels {

    @JvmField
    val HEAD = HeadSentinel()

    /** Sentinel marking the head of a node chain. */
    class HeadSentinel : NodeChain.Link() {
        // The fixed label makes the head easy to recognise when a chain is printed.
        override fun toString(): String {
            return "<Head>"
        }
    }
}

/*
 * Node behavior that is notified through onLinked when given a NodeLink.
 */
package analytics.upload

interface AttachableNode : NodeBehavior {
    fun onLinked(link: NodeLink)
}

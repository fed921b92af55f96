// Stand-in for Jetpack Compose UI (androidx.compose.ui; not in the build): the type that
// analytics/upload/Sentinels.kt names; only the members its callers use, written from them.
package lists

/** A chain of nodes, made of links. */
class NodeChain {
    open class Link
}

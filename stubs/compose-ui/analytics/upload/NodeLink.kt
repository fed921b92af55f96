// Stand-in for Jetpack Compose UI (androidx.compose.ui; not in the build): the type that
// analytics/upload/AttachableNode.kt names; only the members its callers use, written from them.
package analytics.upload

typealias NodeLink = lists.NodeChain.Link

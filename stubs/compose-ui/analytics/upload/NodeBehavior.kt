// Stand-in for Jetpack Compose UI (androidx.compose.ui; not in the build): the type that
// analytics/upload/AttachableNode.kt, analytics/upload/RenderingNode.kt name; only the members its
// callers use, written from them.
package analytics.upload

/** Something a node does; the behaviours are the sub-interfaces. */
interface NodeBehavior

// Stand-in for Jetpack Compose UI (androidx.compose.ui; not in the build): the type that
// analytics/upload/RenderingNode.kt names; only the members its callers use, written from them.
package scopes

/** What a node renders into. */
interface RenderScope

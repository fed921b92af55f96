// Stand-in for Jetpack Compose UI (androidx.compose.ui; not in the build): the type that
// analytics/upload/UploadCallback.kt names; only the members its callers use, written from them.
package core

/** A handle on a node in the tree. */
class Handle

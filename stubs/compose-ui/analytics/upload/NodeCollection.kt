// Stand-in for Jetpack Compose UI (androidx.compose.ui; not in the build): the type that
// analytics/upload/NodeSet.kt names; only the members its callers use, written from them.
package analytics.upload

typealias NodeCollection<T> = java.util.TreeSet<T>

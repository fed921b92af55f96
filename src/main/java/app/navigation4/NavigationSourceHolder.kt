/*
 * Wraps a navigation store provider, in the same shape as NavigationRepoHolder.
 */
package app.navigation4

import app.navigation2.NavigationStoreProvider

class NavigationSourceHolder(val source: NavigationStoreProvider)

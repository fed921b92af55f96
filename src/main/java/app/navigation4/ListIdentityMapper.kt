/*
 * Maps a list of main navigation tabs to itself, unchanged.
 */
package app.navigation4

import features.navigation.MainNavigationTab

object ListIdentityMapper : (List<MainNavigationTab>) -> List<MainNavigationTab> {
    override fun invoke(currentState: List<MainNavigationTab>) =
        currentState
}

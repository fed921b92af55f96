package app.navigation4

/**
 * Holds one repository holder so the navigation lambda can reach it.
 */
class NavigationDataHolder(val repoHolder: NavigationRepoHolder)

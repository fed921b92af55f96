/*
 * Start-tab fragment that inherits all of its behaviour from TopLevelWebFragment.
 */
package de.dorvonor.oneplatform.features.main.fragment

class StartWebFragment : TopLevelWebFragment()

/*
 * Sends a LoggedOut effect for each emission of the logged-out trigger flow.
 */
package app.main

@JvmSynthetic
internal suspend fun MainViewModel.collectLoggedOutStates() {
    loggedOutTrigger.getLoggedOutTrigger()
        .collect(
            LoggedOutCollector(this)
        )
}

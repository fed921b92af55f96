package app.auth3

import kotlinx.coroutines.flow.Flow

/**
 * Gives a one-shot event for each logout, for one-time reactions such as navigation.
 */
interface LoggedOutTriggerUseCase {

    /**
     * Creates a Flow that emits a Unit event once when user transitions from logged in to logged out.
     *
     * Behavior:
     * - Emits Unit event once when authentication state changes from true to false
     * - Does NOT emit initially if already logged out
     * - Does NOT re-emit if already logged out and stays logged out
     * - Emits again after logout → login → logout sequence
     *
     * @return Flow<Unit> that emits Unit when logout occurs
     */
    fun getLoggedOutTrigger(): Flow<Unit>
}

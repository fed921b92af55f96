/*
 * Builds the logout trigger by filtering the auth state flow for true-to-false transitions; each
 * collection keeps its own previous state.
 */
package app.auth3

import kotlinx.coroutines.flow.Flow

class LoggedOutTriggerUseCaseImpl(private val authStateProvider: AuthStateFlowProvider) :
    LoggedOutTriggerUseCase {
    override fun getLoggedOutTrigger(): Flow<Unit> {
        return FilterTrueToFalseTransition(authStateProvider.getAuthStateFlow())
    }
}

/*
 * Supplies login state as a StateFlow of Boolean values.
 */
package app.auth3

import kotlinx.coroutines.flow.StateFlow

interface AuthStateFlowProvider {
    fun getAuthStateFlow(): StateFlow<Boolean>
}

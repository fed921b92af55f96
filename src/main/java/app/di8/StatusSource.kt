/*
 * Exposes a user status to observers as a flow of strings.
 */
package app.di8

import kotlinx.coroutines.flow.Flow

interface StatusSource {
    fun observeStatus(): Flow<String>
}

package app.core

import org.koin.core.scope.Scope

/**
 * Supplies a Koin Scope; each implementation decides which one.
 */
interface Provider {
    fun getProvider(): Scope

}

package app.core

import op.Scope

/**
 * Supplies a Scope from op; each implementation decides which one.
 */
interface Provider {
    fun provider(): Scope

}

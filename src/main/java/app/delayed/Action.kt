/*
 * Defines a deferred unit of work and a factory that builds one for a drawable host and a target;
 * the shared default factory shows targets immediately.
 */
package app.delayed

import target.Target

public fun interface Action {
    public fun execute()

    public interface Factory {
        public fun create(host: DrawableHost, request: Target): Action

        public companion object {
            @JvmField
            public val DEFAULT: Factory = ImmediateAction.Factory()
        }
    }
}

/*
 * Shows a target right away. A sized target runs its own animation on the host, a fallback target
 * has its placeholder displayed, and any other target is ignored.
 */
package app.delayed

import target.FallbackTarget
import target.SizedTarget
import target.Target

internal class ImmediateAction(
    private val host: DrawableHost,
    private val request: Target
) : Action {
    override fun execute() {
        when (request) {
            is SizedTarget -> host.animate(request.animation)
            is FallbackTarget -> host.display(request.placeholder())
        }
    }

    /**
     * The factory holds no state, so every instance equals every other and all share the class's
     * hash code.
     */
    class Factory: Action.Factory {
        override fun create(host: DrawableHost, request: Target) = ImmediateAction(
            host, request
        )

        override fun equals(other: Any?) = other is Factory

        override fun hashCode() = Factory::class.java.hashCode()
    }
}

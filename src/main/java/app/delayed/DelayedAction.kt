/*
 * Chooses between showing a target on a drawable host at once or after a delay. The factory sends
 * non-sized targets, and sized targets of kind 1, to ImmediateAction. Every other sized target
 * gets a DelayedAction, which builds an animation request from the host's current drawable to the
 * target's placeholder, delayed by the factory's duration.
 */
package app.delayed

import animation.AnimationRequest
import target.FallbackTarget
import target.SizedTarget
import target.Target

internal class DelayedAction(
    private val host: DrawableHost,
    private val request: Target,
    private val durationMillis: Int,
    private val animated: Boolean
) : Action {
    /**
     * A zero or negative delay is rejected at construction with IllegalArgumentException.
     */
    init {
        require(durationMillis > 0) {
            "durationMillis must be > 0."
        }
    }

    override fun execute() {
        // The animation length comes from the target's config, and durationMillis is only the
        // preload delay. Only an exact sized target starts unsuspended; fallback targets and
        // inexact sized targets start suspended.
        val animation = AnimationRequest(
            initial = host.drawable,
            target = request.placeholder(),
            durationMillis = request.config.duration,
            preloadDelayMillis = durationMillis,
            suspended = request !is SizedTarget || !request.exact,
            animated = animated
        )
        // Targets that are neither sized nor fallback are left untouched.
        when (request) {
            is SizedTarget -> host.animate(animation)
            is FallbackTarget -> host.display(animation)
        }
    }

    /**
     * The delay defaults to 100 ms, and animated is always false.
     */
    internal class Factory(private val durationMillis: Int = 100): Action.Factory {
        private val animated: Boolean = false

        init {
            require(durationMillis > 0) {
                "durationMillis must be > 0."
            }
        }

        override fun create(host: DrawableHost, request: Target): Action {
            if (request !is SizedTarget) {
                return ImmediateAction(host , request)
            }
            if (request.kind == 1) {
                return ImmediateAction(host , request)
            }
            return DelayedAction(host , request, durationMillis, animated)
        }

        /**
         * Factories are equal when both the delay and the animation flag match, so Factory()
         * equals Factory(100).
         */
        override fun equals(other: Any?) = when {
            this === other -> true
            other is Factory -> {
                durationMillis == other.durationMillis
                        && animated == other.animated
            }
            else -> false
        }

        /**
         * For the default, this gives 100 * 31 + false.hashCode(), which is 3100 + 1237 = 4337.
         */
        override fun hashCode() = durationMillis * 31 + animated.hashCode()
    }
}

/*
 * Node behavior that renders into a RenderScope, with a reset that does nothing by default.
 */
package analytics.upload

import scopes.RenderScope

interface RenderingNode : NodeBehavior {
    fun reset() {}

    fun render(scope: RenderScope)
}

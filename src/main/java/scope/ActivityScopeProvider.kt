package scope

import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.u_2
import app.core.Provider
import di.scope.Scope
import util.CursorUtil

/**
 * Returns the activity's existing scope, or creates one bound to its lifecycle.
 */
class ActivityScopeProvider(private val activity: ComponentActivity) : () -> Scope {
    override fun invoke(): Scope {
        val provider = activity as? Provider
            ?: error("Activity should implement AndroidScopeComponent")
        // Looking up first matters because getOrCreateScope throws ScopeAlreadyCreatedException
        // when this activity's id is already registered.
        return (CursorUtil.getKoin(activity)
            .getScopeOrNull(u_2.t(activity))
            ?: Helpers.getOrCreateScope(activity, activity))
    }
}

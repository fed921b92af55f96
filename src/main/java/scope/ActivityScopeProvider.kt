package scope

import androidx.activity.ComponentActivity
import app.core.Provider
import org.koin.android.ext.android.getKoin
import org.koin.core.component.getScopeId
import org.koin.core.scope.Scope

/**
 * Returns the activity's existing scope, or creates one bound to its lifecycle.
 */
class ActivityScopeProvider(private val activity: ComponentActivity) : () -> Scope {
    override fun invoke(): Scope {
        val provider = activity as? Provider
            ?: error("Activity should implement AndroidScopeComponent")
        // Looking up first matters because createScope throws ScopeAlreadyCreatedException
        // when this activity's id is already registered.
        return (activity.getKoin()
            .getScopeOrNull(activity.getScopeId())
            ?: activity.createLifecycleScope())
    }
}

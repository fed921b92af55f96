/*
 * Koin definition that always returns the process-wide ProcessLifecycleOwner, so consumers follow
 * the whole app's foreground and background state.
 */
package app.crash

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ViewStoreFactory : (Scope, ParametersHolder) -> LifecycleOwner {
    override fun invoke(scope: Scope, params: ParametersHolder): LifecycleOwner {
        return ProcessLifecycleOwner.get()
    }
}

/*
 * Koin definition that builds the custom-tab manager from the application's Android context and
 * whatever LifecycleOwner the same container resolves; it uses no lookup parameters.
 */
package app.crash

import androidx.lifecycle.LifecycleOwner

import de.dorvonor.oneplatform.core.customtab.CustomTabManagerImpl

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CustomTabManagerFactory : (Scope, ParametersHolder) -> CustomTabManagerImpl {
    override fun invoke(scope: Scope, params: ParametersHolder): CustomTabManagerImpl {
        return CustomTabManagerImpl(scope.androidContext(), scope.get<LifecycleOwner>())
    }
}

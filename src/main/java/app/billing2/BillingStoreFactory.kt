/*
 * Builds the billing data source for a Koin definition from the Android context, a lifecycle owner
 * and an activity provider resolved in the scope. The definition parameters are not read.
 */
package app.billing2

import androidx.lifecycle.LifecycleOwner
import app.connectivity.ActivityProvider
import billing.BillingDataSourceLifecycleImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BillingStoreFactory : (Scope, ParametersHolder) -> BillingDataSourceLifecycleImpl {
    override fun invoke(scope: Scope, params: ParametersHolder): BillingDataSourceLifecycleImpl {
        val context = scope.androidContext()
        // Koin throws if no LifecycleOwner can be resolved from this scope.
        val lifecycle: LifecycleOwner = scope.get()
        val activityProvider: ActivityProvider = scope.get()
        return BillingDataSourceLifecycleImpl(context, lifecycle, activityProvider)
    }
}

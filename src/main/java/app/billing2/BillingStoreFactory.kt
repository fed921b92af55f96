package app.billing2

import androidx.lifecycle.u_2
import app.billing.BillingDataSource2
import app.connectivity.ActivityProvider

object BillingStoreFactory : (op.b_2, lp.a_2) -> BillingDataSource2 {
    /**
     * Builds the billing data source from the context, lifecycle and activity provider resolved
     * from the scope; params are ignored.
     */
    override fun invoke(scope: op.b_2, params: lp.a_2): BillingDataSource2 {
        val context = j1.c_2.h(scope)
        val lifecycle: u_2 = scope.a(null, u_2::class, null)
        val activityProvider: ActivityProvider = scope.a(null, ActivityProvider::class, null)
        return BillingDataSource2(context, lifecycle, activityProvider)
    }

}

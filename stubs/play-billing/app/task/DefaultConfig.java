// Stand-in for the Play Billing Library, an internal type it keeps out of its public API: the type
// that app/task/BackgroundRunnable.java, app/task/MultiTaskRunnable.java name; only the members its
// callers use, written from them.
package app.task;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

public final class DefaultConfig {
    /** The answer given when the billing service did not reply in time. */
    public static final BillingResult TIMEOUT_RESULT = BillingResult.newBuilder()
            .setResponseCode(BillingClient.BillingResponseCode.SERVICE_TIMEOUT)
            .setDebugMessage("Timeout communicating with service.")
            .build();
}

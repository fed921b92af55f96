// Stand-in for the Play Billing Library, an internal type it keeps out of its public API: the type
// that app/task/MultiTaskRunnable.java names; only the members its callers use, written from them.
package app.task;

import com.android.billingclient.api.BillingResult;

/** Told the result of a billing request. */
public interface Callback {
    void onResponse(BillingResult result);
}

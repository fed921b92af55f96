package app.task;

import com.android.billingclient.api.BillingResult;

/** Told the result of a billing request. */
public interface Callback {
    void onResponse(BillingResult result);
}

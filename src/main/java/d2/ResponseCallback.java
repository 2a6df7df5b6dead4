/*
 * Receives a BillingResult together with the BillingConfig delivered with it.
 */
package d2;

import com.android.billingclient.api.BillingResult;

public interface ResponseCallback {
    void onResult(BillingResult billingResult, com.android.billingclient.api.BillingConfig result);
}

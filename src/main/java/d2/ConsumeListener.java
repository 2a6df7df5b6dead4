/*
 * Receives a consume request's BillingResult together with its purchase token.
 */
package d2;

import com.android.billingclient.api.BillingResult;

public interface ConsumeListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}

/*
 * Callback pair for billing setup: completion with a BillingResult, or disconnection.
 */
package d2;

import com.android.billingclient.api.BillingResult;

public interface BillingSetupListener {
    void onBillingServiceDisconnected();

    void onBillingSetupFinished(BillingResult billingResult);
}

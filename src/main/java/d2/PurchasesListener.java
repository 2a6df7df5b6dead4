/*
 * Receives a BillingResult and an untyped list of purchases when they change.
 */
package d2;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public interface PurchasesListener {
    void onPurchasesUpdated(BillingResult billingResult, List purchases);
}

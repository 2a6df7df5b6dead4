/*
 * Receives a BillingResult together with an untyped list of returned objects.
 */
package d2;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public interface ListResponseListener {
    void onListResponse(BillingResult billingResult, List objects);
}

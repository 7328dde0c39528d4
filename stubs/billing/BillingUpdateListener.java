// Stand-in for the billing library's purchases-updated listener.
package billing;

import java.util.List;

/**
 * Receives purchase updates from the billing client. purchases may be null.
 */
public interface BillingUpdateListener {
    void onPurchasesUpdated(BillingResult result, List purchases);
}

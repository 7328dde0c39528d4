// Stand-in for the billing library's event factory.
package events;

import billing.BillingResult;

import com.google.android.gms.internal.play_billing.z1_2;

/**
 * Builds the events the billing client logs.
 */
public final class BillingEvents {
    private BillingEvents() {
    }

    public static z1_2 failure(int reason, int operation, BillingResult result) {
        return new z1_2(reason, operation, result);
    }
}

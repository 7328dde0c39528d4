// Stand-in for the billing library's event factory, under the name BillingCallbacks uses.
package n2;

import billing.BillingResult;

import com.google.android.gms.internal.play_billing.z1_2;

import events.BillingEvents;

/**
 * Same as events.BillingEvents.failure (every b1.e_2 is a billing.BillingResult).
 */
public final class a_2 {
    private a_2() {
    }

    public static z1_2 V0(int reason, int operation, b1.e_2 result) {
        return BillingEvents.failure(reason, operation, (BillingResult) result);
    }
}

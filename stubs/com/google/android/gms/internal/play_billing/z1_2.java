// Stand-in for the billing library's logged event: a failure reason, an operation and a result.
package com.google.android.gms.internal.play_billing;

import billing.BillingResult;

/**
 * One billing event, as handed to the client's logger.
 */
public final class z1_2 {
    public final int reason;
    public final int operation;
    public final BillingResult result;

    public z1_2(int reason, int operation, BillingResult result) {
        this.reason = reason;
        this.operation = operation;
        this.result = result;
    }

    @Override
    public String toString() {
        return "BillingEvent{reason=" + reason + ", operation=" + operation + ", result=" + result + "}";
    }
}

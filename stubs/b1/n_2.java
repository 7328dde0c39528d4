// Stand-in for the billing library's fixed results under the name BillingCallbacks uses.
package b1;

import billing.BillingErrors;

/**
 * The same objects as billing.BillingErrors.
 */
public final class n_2 {
    /** Service disconnected. */
    public static final e_2 j = BillingErrors.SERVICE_DISCONNECTED;
    /** Product details not supported. */
    public static final e_2 o = BillingErrors.PRODUCT_DETAILS_NOT_SUPPORTED;

    private n_2() {
    }
}

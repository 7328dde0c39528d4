// Stand-in for the billing library's product-details service call, as BillingCallbacks names it.
package b1;

import billing.BillingCallable;

/**
 * A billing.BillingCallable of kind 0: the product details query for the listener.
 */
public class q_2 extends BillingCallable {
    public q_2(b_2 client, k_2 params, Object listener, int kind) {
        super(client, params, listener, 0);
    }
}

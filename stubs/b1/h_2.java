// Stand-in for the billing library's ProductDetails, as BillingCallbacks names it.
package b1;

import billing.ProductDetails;

public class h_2 extends ProductDetails {
}

// Stand-in for the billing library's ProductDetails, as BillingCallbacks names it.
package b1;

import billing.ProductDetails;

import org.json.JSONException;

/**
 * A billing.ProductDetails.
 */
public class h_2 extends ProductDetails {
    public h_2(String json) throws JSONException {
        super(json);
    }
}

// Stand-in for the billing library's ProductDetails: one store product. The client here never
// connects, so none is ever delivered.
package billing;

import org.json.JSONObject;

import java.util.List;

/**
 * b is the product JSON; c the product id, d the product type, f the details token, g the
 * serialized doc id; h the subscription offers (OfferDetails), or null when there are none.
 * a() is the one-time purchase offer, or null.
 */
public class ProductDetails {
    public JSONObject b;
    public String c;
    public String d;
    public String f;
    public String g;
    public List h;
    public OneTimeOffer oneTimeOffer;

    public OneTimeOffer a() {
        return oneTimeOffer;
    }

    /** A one-time purchase offer; a is its offer token. */
    public static final class OneTimeOffer {
        public Object a;
    }
}

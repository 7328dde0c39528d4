// Stand-in for the billing library's ProductDetails: one store product read from its JSON.
package billing;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * b is the product JSON; c the product id, d the product type, f the details token, g the
 * serialized doc id; h the subscription offers (OfferDetails), or null when there are none.
 * a() is the one-time purchase offer, or null.
 */
public class ProductDetails {
    public final JSONObject b;
    public final String c;
    public final String d;
    public final String f;
    public final String g;
    public final List h;
    private final OneTimeOffer oneTimeOffer;

    public ProductDetails(String json) throws JSONException {
        b = new JSONObject(json);
        c = b.optString("productId");
        d = b.optString("type");
        f = b.optString("skuDetailsToken");
        g = b.optString("serializedDocid");
        JSONArray offers = b.optJSONArray("subscriptionOfferDetails");
        if (offers == null) {
            h = null;
        } else {
            h = new ArrayList<>();
            for (int i = 0; i < offers.length(); i++) {
                h.add(new OfferDetails(offers.getJSONObject(i).optString("offerIdToken")));
            }
        }
        JSONObject oneTime = b.optJSONObject("oneTimePurchaseOfferDetails");
        oneTimeOffer = oneTime == null ? null : new OneTimeOffer(oneTime.optString("offerIdToken"));
    }

    public OneTimeOffer a() {
        return oneTimeOffer;
    }

    /** A one-time purchase offer; a is its offer token. */
    public static final class OneTimeOffer {
        public final Object a;

        public OneTimeOffer(Object a) {
            this.a = a;
        }
    }
}

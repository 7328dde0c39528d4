// Stand-in for the billing library's Purchase: one purchase read from its JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * c is the purchase JSON.
 */
public class Purchase {
    public final JSONObject c;

    /**
     * Takes no signature here, unlike the library's Purchase(json, signature).
     */
    public Purchase(String json) throws JSONException {
        c = new JSONObject(json);
    }
}

// Stand-in for the billing library's background service calls. The service is never
// connected here, so each call ends as SERVICE_DISCONNECTED.
package billing;

import android.os.Bundle;

import app.ui2.BillingCallbacks;

import com.google.android.gms.internal.play_billing.s_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * One service call. Kinds: 0 product details (listener BillingCallbacks), 1 acknowledge,
 * 2 buy intent (returns the response bundle), 3 purchases of a type (listener BillingCallbacks).
 */
public class BillingCallable implements Callable<Object> {
    private final Object listener;
    private final int kind;

    public BillingCallable(Object client, Object paramsOrType, Object listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public Object call() {
        BillingResult result = BillingErrors.SERVICE_DISCONNECTED;
        switch (kind) {
            case 0:
                ((BillingCallbacks) listener).handleProductDetails(result, new ArrayList<>());
                return null;
            case 2:
                Bundle response = new Bundle();
                response.putInt("RESPONSE_CODE", result.b);
                response.putString("DEBUG_MESSAGE", result.c);
                return response;
            case 3:
                ((BillingCallbacks) listener).handlePurchases(result, new ArrayList<>());
                return null;
            default:
                s_2.e("BillingClient", "Error acknowledging purchase: " + result.c);
                return null;
        }
    }
}

// Stand-in for the billing library's buy-intent request with extra params. The service is
// never connected here, so the answer is SERVICE_DISCONNECTED and no buy intent.
package billing;

import android.os.Bundle;

import java.util.concurrent.Callable;

/**
 * Asks for a buy intent; returns the response bundle (RESPONSE_CODE, DEBUG_MESSAGE).
 */
public class BuyIntentCallable implements Callable<Object> {
    /**
     * Every argument is ignored here, while the library's request sends them to the billing
     * service.
     */
    public BuyIntentCallable(BillingClientImpl client, int apiVersion, String productId,
            String productType, BillingFlowParams params, Bundle extras) {
    }

    @Override
    public Object call() {
        BillingResult result = BillingErrors.SERVICE_DISCONNECTED;
        Bundle response = new Bundle();
        response.putInt("RESPONSE_CODE", result.b);
        response.putString("DEBUG_MESSAGE", result.c);
        return response;
    }
}

// Stand-in for the billing library's result and timeout runnables.
package androidx.appcompat.widget;

import app.ui2.BillingCallbacks;

import billing.BillingClientImpl;
import billing.BillingErrors;
import billing.BillingResult;
import events.BillingEvents;

import java.util.ArrayList;

/**
 * Kind 8 reports the result (arg) to the client's BillingUpdateListener. Kinds 4, 5 and 6 run
 * when a service call timed out: they log SERVICE_TIMEOUT and report it to the BillingCallbacks
 * (arg): 4 as product details, 6 as purchases, 5 (acknowledge) only logs.
 */
public class j_2 implements Runnable {
    private final Object client;
    private final Object arg;
    private final int kind;

    public j_2(Object client, Object arg, int kind) {
        this.client = client;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 8) {
            ((BillingClientImpl) client).listener.onPurchasesUpdated((BillingResult) arg, null);
            return;
        }
        BillingResult result = BillingErrors.SERVICE_TIMEOUT;
        BillingCallbacks callbacks = (BillingCallbacks) arg;
        z_2 logger = ((b1.b_2) client).f;
        switch (kind) {
            case 4:
                logger.k(BillingEvents.failure(24, 7, result));
                callbacks.handleProductDetails(result, new ArrayList<>());
                break;
            case 5:
                logger.k(BillingEvents.failure(24, 3, result));
                break;
            case 6:
                logger.k(BillingEvents.failure(24, 9, result));
                callbacks.handlePurchases(result, new ArrayList<>());
                break;
            default:
                break;
        }
    }
}

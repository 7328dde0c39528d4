// Stand-in for a small billing/review library helper used in three roles: a builder (a, b),
// the billing client's event logger (k) and the review manager (b holds its Handler).
package androidx.appcompat.widget;

import android.util.Log;

/**
 * A builder with two values, and a logger for billing events.
 */
public class z_2 {
    public Object a;
    public Object b;

    public void k(Object event) {
        Log.i("BillingClient", String.valueOf(event));
    }
}

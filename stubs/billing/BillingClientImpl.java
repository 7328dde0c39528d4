// Stand-in for the billing library's client: the store service is not available here, so it
// never connects and every request ends as not connected.
package billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.ui2.BillingCallbacks;

import com.google.android.gms.internal.play_billing.s_2;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * A billing client that is never ready: a() is false and every capability flag stays false.
 */
public class BillingClientImpl extends b1.b_2 {
    /** Library version sent with purchase requests. */
    public final String b = "1.0-standin";
    /** Main-looper handler results are posted to. */
    public final Handler c = new Handler(Looper.getMainLooper());
    public final Context e;
    public final BillingUpdateListener listener;
    /** Capability flags of the connected service: none, since it never connects. */
    public boolean i;
    public boolean k;
    public boolean l;
    public boolean m;
    public boolean n;
    public boolean o;
    public boolean s;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public BillingClientImpl(Context context, BillingUpdateListener listener) {
        this.e = context;
        this.listener = listener;
    }

    @Override
    public boolean a() {
        // Always false here; the library's client becomes ready after a successful connection.
        return false;
    }

    /**
     * Starts the connection. The store service is not available here, so the listener (a
     * BillingCallbacks) gets "billing unavailable" (code 3) at once.
     */
    public void b(Object connectionListener) {
        // Reports code 3 at once; the billing library first tries to bind the store service.
        BillingResult result = new BillingResult(3, "The store service is not available here.");
        s_2.e("BillingClient", "Billing service unavailable on device.");
        ((BillingCallbacks) connectionListener).queryProductDetails(result);
    }

    @Override
    public Handler c() {
        return c;
    }

    @Override
    public BillingResult d() {
        return BillingErrors.SERVICE_DISCONNECTED;
    }

    @Override
    public Future f(Callable callable, long timeoutMillis, Runnable onTimeout, Handler handler) {
        Future future = executor.submit(callable);
        if (onTimeout != null) {
            handler.postDelayed(() -> {
                if (!future.isDone() && future.cancel(true)) {
                    onTimeout.run();
                }
            }, timeoutMillis);
        }
        return future;
    }
}

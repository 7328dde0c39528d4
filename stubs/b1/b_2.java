// Stand-in for the billing library's client base type, as BillingCallbacks sees it.
package b1;

import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * The billing client. billing.BillingClientImpl is its only kind.
 */
public abstract class b_2 {
    /** Event logger. */
    public final androidx.appcompat.widget.z_2 f = new androidx.appcompat.widget.z_2();
    /** Whether the connected service supports product details queries. */
    public boolean p;

    /** Whether the client is connected and ready. */
    public abstract boolean a();

    /** Runs the call in the background; onTimeout is posted to handler after timeoutMillis. */
    public abstract Future f(Callable callable, long timeoutMillis, Runnable onTimeout, Handler handler);

    /** The handler results are posted to. */
    public abstract Handler c();

    /** The result that describes the current connection state. */
    public abstract e_2 d();
}

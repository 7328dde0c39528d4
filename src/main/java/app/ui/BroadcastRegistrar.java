/*
 * Base class for objects that either track one CancellationSignal in an operation's signal set or
 * own a receiver registered on a WindowDelegate's context. In receiver mode, subclasses supply the
 * filter and onRegistrationEvent, and the ActionReceiver created by register calls back
 * onRegistrationEvent. The owner field holds the operation in one mode and the receiver in the
 * other.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import androidx.fragment.app.g1_2;

import android.os.CancellationSignal;

import java.util.HashSet;

/**
 * Has two construction modes. (g1_2, CancellationSignal) supports removeFromSet and
 * isStateCompatible. (WindowDelegate) supports register and unregisterReceiver. Calling a method
 * from the other mode fails its casts.
 */
public abstract class BroadcastRegistrar {
    public final Object host;
    public Object owner;

    public BroadcastRegistrar(g1_2 operation, CancellationSignal signal) {
        this.owner = operation;
        this.host = signal;
    }

    public BroadcastRegistrar(WindowDelegate delegate) {
        this.host = delegate;
    }

    public abstract IntentFilter createIntentFilter();

    public abstract int getTypeId();

    public final boolean isStateCompatible() {
        int viewState = androidx.activity.f_2.c(((g1_2) this.owner).c.E);
        int finalState = ((g1_2) this.owner).a;
        // True when the two states match or when neither is 2: states 1 and 3 pass, while 2 and 1
        // fail.
        return viewState == finalState || (viewState != 2 && finalState != 2);
    }

    public abstract void onRegistrationEvent();

    public final void register() {
        // Unregistering first means a repeated register never leaves an earlier registration
        // behind; with a null or empty filter the receiver stays unregistered.
        unregisterReceiver();
        IntentFilter filter = createIntentFilter();
        if (filter == null || filter.countActions() == 0) {
            return;
        }
        if (((BroadcastReceiver) this.owner) == null) {
            this.owner = new ActionReceiver(0, this);
        }
        ((WindowDelegate) this.host).context.registerReceiver((BroadcastReceiver) this.owner, filter);
    }

    public final void removeFromSet() {
        g1_2 operation = (g1_2) this.owner;
        CancellationSignal signal = (CancellationSignal) this.host;
        HashSet signals = operation.e;
        // operation.b() is called only when this removal empties the set; removing an absent
        // signal, or one of several, does nothing more.
        if (signals.remove(signal) && signals.isEmpty()) {
            operation.b();
        }
    }

    public final void unregisterReceiver() {
        if (((BroadcastReceiver) this.owner) != null) {
            try {
                ((WindowDelegate) this.host).context.unregisterReceiver((BroadcastReceiver) this.owner);
            } catch (IllegalArgumentException ignored) {
            }
            this.owner = null;
        }
    }
}

// Stand-in for AndroidX fragment's SpecialEffectsController.Operation: a pending state change of a
// view, done once all its cancellation signals are removed.
package androidx.fragment.app;

import java.util.HashSet;

public class g1_2 {
    /** The state the operation leads to. */
    public int a;
    /** What the operation acts on; E is its view. */
    public final Target c = new Target();
    /** The cancellation signals still pending. */
    public final HashSet<Object> e = new HashSet<>();

    /** Completes the operation; nothing waits on it here. */
    public void b() {
    }

    public static class Target {
        public Object E;
    }
}

// Stand-in for the billing library's holder of the shared empty list.
package com.google.android.gms.internal.play_billing;

import java.util.List;

/**
 * e is the empty immutable list (w2_2.b).
 */
public final class b_2 {
    public static final List e = w2_2.b;

    private b_2() {
    }
}

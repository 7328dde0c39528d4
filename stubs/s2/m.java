// Stand-in for the billing library's single-element immutable collection, as BillingCallbacks
// names it.
package s2;

import collections.ParamsCollection;

import com.google.android.gms.internal.play_billing.o_2;

/**
 * A collections.ParamsCollection of one product; e_4() iterates over it.
 */
public final class m extends ParamsCollection {
    public m(b1.j_2 product) {
        super(product);
    }

    public o_2 e_4() {
        return new i_2(element);
    }
}

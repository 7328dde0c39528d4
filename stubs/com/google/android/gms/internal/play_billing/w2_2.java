// Stand-in for the billing library's immutable list.
package com.google.android.gms.internal.play_billing;

import java.util.Collection;

/**
 * An immutable copy of a collection. b is the empty list.
 */
public final class w2_2 extends u2_2 {
    public static final u2_2 b = new w2_2(new Object[0]);

    private final Object[] items;

    private w2_2(Object[] items) {
        this.items = items;
    }

    public static w2_2 k(Collection collection) {
        return new w2_2(collection.toArray());
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}

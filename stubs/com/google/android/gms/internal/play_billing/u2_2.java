// Stand-in for the billing library's immutable list base type.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;

/**
 * An immutable list; w2_2 is its only kind.
 */
public abstract class u2_2 extends AbstractList<Object> {
}

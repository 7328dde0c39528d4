// Stand-in for the billing library's read-only iterator base type.
package com.google.android.gms.internal.play_billing;

import java.util.Iterator;

/**
 * A read-only iterator; s2.i_2 is its only kind.
 */
public abstract class o_2 implements Iterator<Object> {
}

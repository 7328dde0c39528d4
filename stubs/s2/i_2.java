// Stand-in for the billing library's single-element iterator.
package s2;

import com.google.android.gms.internal.play_billing.o_2;

import java.util.NoSuchElementException;

/**
 * Iterates over one element. b turns true once the element is taken.
 */
public final class i_2 extends o_2 {
    public boolean b;
    private final Object element;

    public i_2(Object element) {
        this.element = element;
    }

    @Override
    public boolean hasNext() {
        return !b;
    }

    @Override
    public Object next() {
        if (b) {
            throw new NoSuchElementException();
        }
        b = true;
        return element;
    }
}

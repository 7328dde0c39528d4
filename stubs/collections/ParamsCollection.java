// Stand-in for the billing library's single-element immutable collection.
package collections;

import java.util.AbstractCollection;
import java.util.Iterator;

/**
 * A read-only collection holding exactly one element.
 */
public class ParamsCollection extends AbstractCollection<Object> {
    protected final Object element;

    public ParamsCollection(Object element) {
        this.element = element;
    }

    @Override
    public Iterator<Object> iterator() {
        return new s2.i_2(element);
    }

    @Override
    public int size() {
        return 1;
    }
}

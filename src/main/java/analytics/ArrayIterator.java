/*
 * Walks an ArrayValue's element list and yields the positions of its non-null entries, each
 * wrapped in a NumberValue, so holes are skipped; for elements [a, null, b] it yields 0 and then
 * 2.
 */
package analytics;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayIterator implements Iterator {

    public final ArrayValue list;
    /**
     * Position to scan from; next() leaves it one past the index it returned, and hasNext() only
     * reads it.
     */
    public int index;

    public ArrayIterator(final ArrayValue list) {
        this.list = list;
        this.index = 0;
    }

    @Override public final NumberValue next() {
        if (this.index >= this.list.elements.size()) {
            throw new NoSuchElementException();
        }

        for (int i = index; i < list.elements.size(); i ++) {
            if (list.elements.get(i) != null) {
                index = i;
                return new NumberValue(index ++);
            }
        }

        throw new NoSuchElementException();
    }

    @Override public final void remove() {
        throw new UnsupportedOperationException();
    }

   @Override public final boolean hasNext() {
        for (int i = index; i < list.elements.size(); i ++) {
            if (list.elements.get(i) != null) {
                return true;
            }
        }
        return false;
    }
}

// Stand-in for Guava, an internal it keeps out of its public API: the type that
// app/filter/FilteredCollection.java names; only the members its callers use, written from them.
package app.filter;

import app.function.FilterPredicate;
import com.google.common.collect.AbstractIterator;
import java.util.Iterator;

/** Iterates the elements of source that predicate accepts. */
final class FilteredIterator<E> extends AbstractIterator<E> {
    private final Iterator<E> source;
    private final FilterPredicate<? super E> predicate;

    FilteredIterator(Iterator<E> source, FilterPredicate<? super E> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override protected E computeNext() {
        while (source.hasNext()) {
            E next = source.next();
            if (predicate.apply(next)) {
                return next;
            }
        }
        return endOfData();
    }
}

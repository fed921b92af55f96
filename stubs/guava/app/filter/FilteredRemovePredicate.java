// Stand-in for Guava, an internal it keeps out of its public API: the type that
// app/filter/FilteredCollection.java names; only the members its callers use, written from them.
package app.filter;

import java.util.function.Predicate;

/** Matches an element that the collection's predicate accepts and remove matches. */
final class FilteredRemovePredicate<E> implements Predicate<E> {
    private final FilteredCollection<E> collection;
    private final Predicate<? super E> remove;

    FilteredRemovePredicate(FilteredCollection<E> collection, Predicate<? super E> remove) {
        this.collection = collection;
        this.remove = remove;
    }

    @Override public boolean test(E element) {
        return collection.predicate.apply(element) && remove.test(element);
    }
}

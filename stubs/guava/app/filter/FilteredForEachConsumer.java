// Stand-in for Guava, an internal it keeps out of its public API: the type that
// app/filter/FilteredCollection.java names; only the members its callers use, written from them.
package app.filter;

import java.util.function.Consumer;

/** Hands action only the elements the collection's predicate accepts. */
final class FilteredForEachConsumer<E> implements Consumer<E> {
    private final FilteredCollection<E> collection;
    private final Consumer<? super E> action;

    FilteredForEachConsumer(FilteredCollection<E> collection, Consumer<? super E> action) {
        this.collection = collection;
        this.action = action;
    }

    @Override public void accept(E element) {
        if (collection.predicate.apply(element)) {
            action.accept(element);
        }
    }
}

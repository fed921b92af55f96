// Stand-in for Guava, an internal it keeps out of its public API: the type that
// app/filter/FilteredCollection.java names; only the members its callers use, written from them.
package app.filter;

import app.function.FilterPredicate;
import java.util.Comparator;
import java.util.Spliterator;
import java.util.function.Consumer;

/** Splits and traverses only the elements of source that predicate accepts. */
final class FilteredSpliterator<E> implements Spliterator<E> {
    private final Spliterator<E> source;
    private final FilterPredicate<? super E> predicate;
    private E current;

    FilteredSpliterator(Spliterator<E> source, FilterPredicate<? super E> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override public boolean tryAdvance(Consumer<? super E> action) {
        while (source.tryAdvance(element -> current = element)) {
            E element = current;
            current = null;
            if (predicate.apply(element)) {
                action.accept(element);
                return true;
            }
        }
        return false;
    }

    @Override public Spliterator<E> trySplit() {
        Spliterator<E> prefix = source.trySplit();
        return prefix == null ? null : new FilteredSpliterator<>(prefix, predicate);
    }

    /** At most the size of source; how many pass is unknown until traversal. */
    @Override public long estimateSize() {
        // Passes the source's estimate on whole; Guava's filtering spliterator halves it.
        return source.estimateSize();
    }

    /** Filtering keeps order, distinctness and sorting, but not a known size. */
    @Override public int characteristics() {
        // Also keeps IMMUTABLE and CONCURRENT, which Guava's filtering spliterator clears.
        return source.characteristics() & (DISTINCT | NONNULL | ORDERED | SORTED | IMMUTABLE | CONCURRENT);
    }

    @Override public Comparator<? super E> getComparator() {
        return source.getComparator();
    }
}

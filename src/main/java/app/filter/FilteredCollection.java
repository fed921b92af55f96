/*
 * Presents a live view of a backing collection restricted to the elements the predicate accepts.
 * Nothing is copied, so each query walks the source and applies the predicate again. Writes go
 * straight to the source: additions must pass the predicate, and removals touch only matching
 * elements, so elements the predicate rejects stay in the source. Iteration, spliterators and
 * forEach are handed to wrapper types that pair the source's traversal with the same predicate.
 */
package app.filter;

import app.function.FilterPredicate;

import app.perf.util.Clock;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Spliterator;
import java.util.function.Consumer;
import java.util.function.Predicate;

public class FilteredCollection<E> extends AbstractCollection<E> {
    public final Collection<E> source;
    public final FilterPredicate<? super E> predicate;

    public FilteredCollection(
        Collection<E> source, FilterPredicate<? super E> predicate
    ) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override public final boolean add(E element) {
        // A rejected element throws before the source is touched.
        if (!predicate.apply(element)) {
            throw new IllegalArgumentException();
        }
        return source.add(element);
    }

    @Override public final boolean addAll(Collection<? extends E> c) {
        // Every element is checked before any is added, so one rejected element anywhere leaves
        // the source unchanged.
        for (E element : c) {
            if (!predicate.apply(element)) {
                throw new IllegalArgumentException();
            }
        }

        return source.addAll(c);
    }

    @Override public final void clear() {
        Iterable<E> elements = source;
        var defaultPredicate = predicate;

        // Removes only elements the predicate accepts: for source [1, 2, 3] and a predicate that
        // accepts odd numbers, clear leaves [2] in the source.
        if (elements instanceof Collection) {
            ((Collection<E>) elements).removeIf(defaultPredicate);
            return;
        }

        Iterator<E> each = elements.iterator();
        while (each.hasNext()) {
            E next = each.next();
            if (defaultPredicate.apply(next)) {
                each.remove();
            }
        }
    }

    @Override public final boolean contains(Object o) {
        boolean contained;
        // A source that rejects null or the object's type throws from contains, and that is
        // treated as not present instead of being propagated.
        try {
            contained = source.contains(o);
        } catch (NullPointerException | ClassCastException e) {
            contained = false;
        }

        // The unchecked cast is reached only when the source holds o, because the &&
        // short-circuits when contained is false.
        return contained && predicate.apply((E) o);
    }

    @Override public final boolean containsAll(Collection<?> collection) {
        for (var each : collection) {
            if (!contains(each)) {
                return false;
            }
        }

        return true;
    }

    @Override public final void forEach(Consumer<? super E> action) {
        FilteredForEachConsumer consumer;

        // getClass throws NullPointerException on a null action before any element is visited.
        action.getClass();
        consumer = new FilteredForEachConsumer(
            this, action
        );

        source.forEach(consumer);
    }

    @Override public final boolean isEmpty() {
        Iterator<E> iterator = source.iterator();
        FilterPredicate<? super E> checkedPredicate = predicate;
        Clock.checkNotNull(checkedPredicate, "predicate");

        // i ends at -1 only when the source runs out with no match. Any accepted element breaks
        // early, so for source [a, b] with only b accepted the loop stops at i = 1 and reports
        // non-empty.
        var i = 0;
        while (true) {
            if (!iterator.hasNext()) {
                i = -1;
                break;
            }

            E next = iterator.next();
            if (checkedPredicate.apply(next)) {
                break;
            }

            i++;
        }

        return i == -1;
    }

    @Override public final Iterator<E> iterator() {
        Iterator<E> iterator = source.iterator();
        iterator.getClass();

        var filteredPredicate = predicate;
        filteredPredicate.getClass();

        return new FilteredIterator(
            iterator, filteredPredicate
        );
    }

    @Override public final boolean remove(Object o) {
        // An element that is present in the source but rejected by the predicate is not removed,
        // and false is returned.
        return contains(o) && source.remove(o);
    }

    /**
     * Both bulk removals go through removeIf and its FilteredRemovePredicate wrapper instead of
     * iterating the source here.
     */
    @Override public final boolean removeAll(Collection<?> collection) {
        return removeIf(collection::contains);
    }

    @Override public final boolean removeIf(Predicate<? super E> predicate) {
        FilteredRemovePredicate removePredicate;
        predicate.getClass();
        removePredicate = new FilteredRemovePredicate(
            this, predicate
        );
        return source.removeIf(removePredicate);
    }

    @Override public final boolean retainAll(Collection<?> collection) {
        return removeIf(new RetainPredicate(0, collection));
    }

    @Override public final int size() {
        int count = 0;
        // Size is recomputed by a full pass on each call, so it costs time in proportion to the
        // source and always reflects the source's current contents.
        for (Iterator<E> iterator = source.iterator(); iterator.hasNext(); ) {
            E next = iterator.next();
            if (predicate.apply(next)) {
                count++;
            }
        }

        return count;
    }

    @Override public final Spliterator<E> spliterator() {
        Spliterator<E> spliterator = source.spliterator();
        spliterator.getClass();

        var filteredPredicate = predicate;
        filteredPredicate.getClass();

        return new FilteredSpliterator(
            spliterator, filteredPredicate
        );
    }

    @Override public final Object[] toArray() {
        Iterator<E> iterator = iterator();
        var elements = new ArrayList<E>();
        while (true) {
            if (!((FilteredIterator) iterator).hasNext()) {
                Object[] temp = elements.toArray();
                return temp;
            }

            elements.add((iterator).next());
        }
    }

    @Override public final <T> T[] toArray(T[] array) {
        Iterator<E> iterator = iterator();
        var elements = new ArrayList<E>();
        while (true) {
            if (!((FilteredIterator) iterator).hasNext()) {
                // Follows ArrayList.toArray(T[]): the given array is reused if it is large enough,
                // otherwise a new array of the same runtime type is allocated.
                T[] temp = elements.toArray(array);
                return temp;
            }

            elements.add((iterator).next());
        }
    }
}

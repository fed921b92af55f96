// Stand-in for Guava, an internal it keeps out of its public API: the type that
// app/filter/FilteredCollection.java names; only the members its callers use, written from them.
package app.function;

import java.util.function.Predicate;

/** Decides whether an element belongs to a filtered view. */
public interface FilterPredicate<T> extends Predicate<T> {
    boolean apply(T input);

    @Override
    default boolean test(T input) {
        return apply(input);
    }
}

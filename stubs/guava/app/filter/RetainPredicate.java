// Stand-in for Guava, an internal it keeps out of its public API: the type that
// app/filter/FilteredCollection.java names; only the members its callers use, written from them.
package app.filter;

import java.util.Collection;
import java.util.function.Predicate;

/** Matches the elements that kept does not contain (kind 0, the only kind). */
final class RetainPredicate implements Predicate<Object> {
    private final Collection<?> kept;

    RetainPredicate(int kind, Collection<?> kept) {
        this.kept = kept;
    }

    @Override public boolean test(Object element) {
        return !kept.contains(element);
    }
}

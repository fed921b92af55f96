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

/*
 * Orders items by PrimaryOrderComparator and, only on a tie, by isDefaultBrowser with the
 * arguments swapped, reversing compareNullable's order. Non-BrowserDescriptor items fail the cast.
 */
package app.customtab

import de.dorvonor.oneplatform.core.customtab.BrowserUtils.BrowserDescriptor
import scope.Helpers

class TieBreakComparator<T>(
    val comparator: PrimaryOrderComparator<T>
) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val result = comparator.compare(o1, o2)
        return if (result == 0) {
            Helpers.compareNullable(
                (o2 as BrowserDescriptor).isDefaultBrowser,
                (o1 as BrowserDescriptor).isDefaultBrowser
            )
        } else {
            result
        }
    }
}

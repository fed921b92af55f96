package app.customtab

import de.dorvonor.oneplatform.core.customtab.BrowserUtils.BrowserDescriptor
import scope.Helpers

class PrimaryOrderComparator<T> : Comparator<T> {
    /**
     * Arguments are swapped, giving the reverse of compareNullable's order on useCustomTab;
     * non-BrowserDescriptor items fail the cast.
     */
    override fun compare(o1: T, o2: T): Int = Helpers.compareNullable(
        (o2 as BrowserDescriptor).useCustomTab,
        (o1 as BrowserDescriptor).useCustomTab
    )
}

package android.dispatch

import un.j0_2
import un.p1

/**
 * Sealed, so subclasses must share this module and package.
 */
sealed class AbstractMainDispatcher : p1(), j0_2

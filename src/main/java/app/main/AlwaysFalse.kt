/*
 * File-private predicate lambda that returns false on every call.
 */
package app.main

private val AlwaysFalse:
    () -> Boolean = { false }

/*
 * Declares one read-only flag that says whether something is active.
 */
package control

interface Checkable {

    val isActive: Boolean

}

// Stand-in for Gson, an internal type: the type that scope/Helpers.kt names; only the members its
// callers use, written from them.
package factory

/** Makes the empty set a collection starts from. */
interface ObjectFactory {
    fun createSet(): Any
}

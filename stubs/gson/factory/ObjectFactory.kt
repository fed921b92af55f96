package factory

/** Makes the empty set a collection starts from. */
interface ObjectFactory {
    fun createSet(): Any
}

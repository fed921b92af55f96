// Stand-in for kotlinx.serialization, an internal it keeps out of its public API: the type that
// scope/Helpers.kt names; only the members its callers use, written from them.
package plugin

import codec.StructWriter
import kotlin.reflect.KClass
import kotlinx.serialization.SerializationStrategy

/** The serializers registered for the subclasses of [baseClass]. */
abstract class PolymorphicRegistry {
    abstract val baseClass: KClass<*>

    /** The serializer registered for the class of [value], or null when none is. */
    abstract fun findSerializer(encoder: StructWriter, value: Any): SerializationStrategy<*>?
}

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

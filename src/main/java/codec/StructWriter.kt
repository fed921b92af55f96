/*
 * Declares the writing side for single structured values: primitive, char and string writes,
 * objects through a SerializationStrategy, tag and length-prefix output, and hand-offs by
 * SerialDescriptor to a nested StructWriter or a ValueWriter. endWrite and flushBuffer are
 * separate calls from the value writes, and getUnknownFields may return null.
 */
package codec

import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.descriptors.SerialDescriptor as FieldDescriptor
import kotlinx.serialization.SerializationStrategy as Serializer

interface StructWriter {
    fun getNestedWriter(parent: FieldDescriptor): ValueWriter?

    fun getUnknownFields(): SerializersModule?

    fun writeByteValue(value: Byte)

    fun beginField(parent: FieldDescriptor): StructWriter?

    fun writeShortValue(value: Short)

    fun writeLengthPrefix(fieldNumber: Int)

    fun writeTag(fieldNumber: FieldDescriptor, wireType: Int)

    fun writeDoubleValue(value: Double)

    fun <T> writeObject(serializer: Serializer<in T>, value: T?)

    fun endWrite()

    fun writeCharValue(value: Char)

    fun getFieldWriter(field: FieldDescriptor): ValueWriter

    fun writeString(value: String?)

    fun writeFloatValue(value: Float)

    fun writeLongValue(value: Long)

    fun flushBuffer()

    fun writeBooleanValue(value: Boolean)
}

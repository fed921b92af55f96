/*
 * Declares descriptor-and-index reads from a structure: the per-type reads for primitives, chars
 * and strings take a SerialDescriptor plus an Int, readObject and readMessage decode a whole
 * element through a DeserializationStrategy, and readNestedStruct returns a nullable StructReader
 * for one element. readEnum, skipField and endGroup take only the descriptor, and getUnknownFields
 * returns a non-null SerializersModule, whereas StructWriter's counterpart is nullable.
 */
package codec

import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.descriptors.SerialDescriptor as FieldDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor as MessageType
import kotlinx.serialization.DeserializationStrategy as ValueSupplier

interface ValueReader {
    fun readFloat(type: MessageType, index: Int): Float

    fun readEnum(field: FieldDescriptor): Int

    fun readInt(field: FieldDescriptor, index: Int): Int

    fun readString(field: FieldDescriptor, index: Int): String

    fun <T> readObject(
        field: FieldDescriptor,
        index: Int,
        serializerSupplier: ValueSupplier<out T>,
        block: T?
    ): T?

    fun readMessage(
        info: MessageType,
        index: Int,
        extInfo: ValueSupplier<*>?,
        ext: Any?
    ): Any?

    fun readShort(type: MessageType, index: Int): Short

    fun readLong(field: FieldDescriptor, v: Int): Long

    fun readDouble(type: MessageType, index: Int): Double

    fun endGroup()

    fun skipField(field: FieldDescriptor)

    fun readByte(type: MessageType, index: Int): Byte

    fun readNestedStruct(parent: MessageType, index: Int): StructReader?

    fun readChar(type: MessageType, index: Int): Char

    fun getUnknownFields(): SerializersModule

    fun readBoolean(field: FieldDescriptor, field1: Int): Boolean
}

/*
 * Declares a pull-style reader over one structured value: typed primitive and string reads,
 * objects through a DeserializationStrategy, presence and field-number queries, rewind, and
 * hand-offs by SerialDescriptor to another StructReader or to a ValueReader.
 */
package codec

import kotlinx.serialization.descriptors.SerialDescriptor as FieldDescriptor
import kotlinx.serialization.DeserializationStrategy as ValueSupplier

interface StructReader {
    fun readString(): String?

    fun rewind()

    fun <T> readObject(supplier: ValueSupplier<out T>): T?

    fun getFieldNumber(): Int

    fun readBoolean(): Boolean

    fun selectField(fieldNumber: FieldDescriptor): StructReader

    fun readLong(): Long

    fun readNestedValue(parent: FieldDescriptor): ValueReader?

    fun readFloat(): Float

    fun readShort(): Short

    fun readByte(): Byte

    fun readInt(field: FieldDescriptor): Int

    fun isPresent(): Boolean

    fun readDouble(): Double

    fun readChar(): Char
}

/*
 * Declares the index-based writing counterpart to ValueReader: every primitive, char and string
 * write takes a SerialDescriptor, an element index and the value, writeObject and writeMessage
 * encode an element through a SerializationStrategy, and beginStruct returns a nullable
 * StructWriter for a nested element. hasField answers a Boolean for a descriptor, while flushField
 * and writeTag act on whole fields.
 */
package codec

import kotlinx.serialization.descriptors.SerialDescriptor as FieldDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor as MessageType
import kotlinx.serialization.SerializationStrategy as Serializer

interface ValueWriter {
    fun writeBoolean(field: FieldDescriptor,index: Int, value: Boolean)

    fun flushField(field: FieldDescriptor)

    fun writeByte(type: MessageType,index: Int, value: Byte)

    fun <T> writeObject(fieldDescriptor: FieldDescriptor, index: Int, serializer: Serializer<in T>, value: T)

    fun writeShort(type: MessageType,index: Int, value: Short)

    fun beginStruct(field: MessageType,index: Int): StructWriter?

    fun writeMessage(field: FieldDescriptor,index: Int, extInfo: Serializer<*>?, messageValue: Any?)

    fun writeString(field: FieldDescriptor,index: Int, value: String?)

    fun writeTag(fieldNumber: Int, wireType: Int, index: FieldDescriptor)

    fun hasField(fieldDescriptor: FieldDescriptor): Boolean

    fun writeDouble(field: MessageType,index: Int, value: Double)

    fun writeFloat(field: MessageType,index: Int, value: Float)

    fun writeChar(type: MessageType,index: Int, value: Char)

    fun writeLong(field: FieldDescriptor,index: Int, value: Long)
}

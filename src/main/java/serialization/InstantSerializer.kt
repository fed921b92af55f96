/*
 * Writes an Instant as ISO-8601 text through toString and reads it back with Instant.parse.
 */
package serialization

import java.time.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** An [Instant] as its ISO-8601 text, e.g. "2024-05-01T10:15:30Z". */
object InstantSerializer : KSerializer<Instant> {
    override val descriptor = PrimitiveSerialDescriptor("serialization.InstantSerializer", PrimitiveKind.STRING)

    /**
     * toString always writes UTC with Z and prints a fraction only when it is not zero, e.g.
     * ...:30Z or ...:30.500Z.
     */
    override fun serialize(encoder: Encoder, value: Instant) = encoder.encodeString(value.toString())

    override fun deserialize(decoder: Decoder): Instant = Instant.parse(decoder.decodeString())
}

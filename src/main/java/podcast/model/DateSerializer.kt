/*
 * Converts dates to ISO-8601 text and back. Reading needs an offset in the text and throws
 * DateTimeParseException without one; writing always gives UTC with Z.
 */
package podcast.model

import java.time.OffsetDateTime
import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Dates of the podcast feeds as ISO-8601 text with an offset, e.g. "2024-05-01T06:00:00Z".
 */
object DateSerializer : KSerializer<Date> {
    override val descriptor = PrimitiveSerialDescriptor("podcast.model.DateSerializer", PrimitiveKind.STRING)

    /**
     * A time of 08:00 at +02:00 is read as the same instant and later written back as 06:00Z.
     */
    override fun deserialize(decoder: Decoder): Date =
        Date.from(OffsetDateTime.parse(decoder.decodeString()).toInstant())

    override fun serialize(encoder: Encoder, value: Date) = encoder.encodeString(value.toInstant().toString())
}

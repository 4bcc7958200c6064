/*
 * Serializes Kotlin Short values by passing them straight to the encoder's and decoder's short
 * methods, under a primitive SHORT descriptor named kotlin.Short. It is a stateless singleton
 * object.
 */
package kotlinx.serialization.internal

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ShortSerializer : KSerializer<Short> {
    // Built directly, not through the public factory that rejects built-in names
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlin.Short", PrimitiveKind.SHORT)

    override fun deserialize(decoder: Decoder): Short {
        return decoder.decodeShort()
    }

    override fun serialize(encoder: Encoder, value: Short) {
        encoder.encodeShort(value)
    }
}

package codec

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder

/**
 * Base class for implementing the [Decoder] interface together with [CompositeDecoder].
 *
 * The element-wise decoding functions of [CompositeDecoder] delegate to the corresponding
 * [Decoder] value decoding functions, ignoring the descriptor and the element index.
 */
internal abstract class AbstractDecoder : Decoder, CompositeDecoder {

    // deserialization calls
    abstract override fun decodeBoolean(): Boolean
    abstract override fun decodeByte(): Byte
    abstract override fun decodeChar(): Char
    abstract override fun decodeDouble(): Double
    abstract override fun decodeFloat(): Float
    abstract override fun decodeInt(): Int
    abstract override fun decodeLong(): Long
    abstract override fun decodeShort(): Short

    // additional calls
    abstract override fun decodeString(): String

    /**
     * This function should always return `null` for a decoder that does not support nullable types.
     *
     * @see decodeNotNullMark
     */
    abstract override fun decodeNull():  Nothing?

    /**
     * This function should always return `true` for a decoder that does not support nullable types.
     *
     * @see decodeNull
     */
    abstract override fun decodeNotNullMark(): Boolean

    abstract override fun <T> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T

    // positional calls
    final override fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean = decodeBoolean()
    final override fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte = decodeByte()
    final override fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char = decodeChar()
    final override fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double = decodeDouble()
    final override fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float = decodeFloat()
    final override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int = decodeInt()
    final override fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long = decodeLong()
    final override fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short = decodeShort()
    final override fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String = decodeString()

    /**
     * Decodes the element with the given [deserializer], unless its descriptor is not nullable and
     * [decodeNotNullMark] returns `false`, in which case the result of [decodeNull] is returned.
     */
    final override fun <T : Any> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T?>,
        previousValue: T?
    ): T? {
        return if (deserializer.descriptor.isNullable || decodeNotNullMark()) decodeSerializableValueInternal(deserializer, previousValue) else decodeNull()
    }

    final override fun <T> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T>,
        previousValue: T?
    ): T = decodeSerializableValueInternal(deserializer, previousValue)


  open fun <T> decodeSerializableValueInternal(deserializer: DeserializationStrategy<T>, previousValue: T?): T {
    return decodeSerializableValue(deserializer)
  }

}

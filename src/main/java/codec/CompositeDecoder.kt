/*
 * Declares the element-wise reading side of a structured decoder: callers pass the structure's
 * descriptor and an element index, and get back primitives, strings or values built by a
 * deserializer. AbstractDecoder implements it alongside Decoder by forwarding each element call to
 * its plain value call.
 */
package codec

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.modules.SerializersModule

interface CompositeDecoder {

  fun endStructure(descriptor: SerialDescriptor)

  val serializersModule: SerializersModule

  /**
   * Without an override this returns -1 for every descriptor.
   */
  fun decodeElementIndex(descriptor: SerialDescriptor): Int = -1


  fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte
  fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean

  fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float
  fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double

  fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short
  fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int
  fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long

  fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char
  fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String


  /**
   * Here previousValue defaults to null, while the nullable variant below makes callers pass it
   * explicitly.
   */
  fun <T> decodeSerializableElement(
    descriptor: SerialDescriptor,
    index: Int,
    deserializer: DeserializationStrategy<T>,
    previousValue: T? = null
  ): T

  fun <T : Any> decodeNullableSerializableElement(
    descriptor: SerialDescriptor,
    index: Int,
    deserializer: DeserializationStrategy<T?>,
    previousValue: T?
  ): T?

  fun decodeCollectionSize(descriptor: SerialDescriptor): Int
  fun decodeSequentially(): Boolean = false
}

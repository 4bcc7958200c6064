/*
 * Declares the element-wise writing side of a structured encoder, mirroring CompositeDecoder, plus
 * shouldEncodeElement as a per-element boolean query and endStructure taking only the descriptor.
 */
package codec

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor

interface CompositeEncoder {

  fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long)

  fun shouldEncodeElement(descriptor: SerialDescriptor, index: Int): Boolean


  fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String)


  fun <T> encodeSerializableElement(
    descriptor: SerialDescriptor,
    index: Int,
    serializer: SerializationStrategy<T>,
    value: T
  )

  fun <T : Any> encodeNullableSerializableElement(
    descriptor: SerialDescriptor,
    index: Int,
    serializer: SerializationStrategy<T?>,
    value: T?
  )

  fun endStructure(descriptor: SerialDescriptor)

}

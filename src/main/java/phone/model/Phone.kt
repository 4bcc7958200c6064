/*
 * Holds a phone number's parts; every field is nullable, so any may be absent.
 */
package phone.model

data class Phone(
    val nationalNumber: Long?,
    val countryCode: Int?,
    val rawInput: String?,
    val numberOfLeadingZeros: Int?
)

/*
 * Brackets each run of digits, then zeroes every digit: "555-12" becomes "[000]-[00]".
 */
package phone.format

object PhoneNumberMasker {
    fun maskDigits(number: String) =
        number
        .replace("(\\d+)".toRegex(), "[\$0]")
        .replace("\\d".toRegex(), "0")
}

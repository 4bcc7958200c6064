/*
 * Pairs a notation character with its character set and an optional flag.
 */
package text.notation

data class Notation(val character: Char, val characterSet: String, val isOptional: Boolean)

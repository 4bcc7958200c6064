/*
 * Pairs a name with a string value, with data class equality.
 */
package app.dat

data class TokenElement(val name: String, val value: String)

/*
 * Holds a country's iso2 identifier, name and integer code as one value.
 */
package phone.model

data class Country(
    val iso2: String,
    val name: String,
    val code: Int
)

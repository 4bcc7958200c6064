/*
 * Parses a JSON array of objects with iso2, name and code fields into Country values, in array
 * order. A malformed string, a missing key or a wrong type stops parsing, and the countries
 * collected before that point are returned.
 */
package me.ibrahimsn.lib.internal.ext

import org.json.JSONArray
import phone.model.Country

internal fun parseCountries(jsonString: String?): List<Country> {
    val countries = mutableListOf<Country>()

    try {
        val jsonArray = JSONArray(jsonString)
        for (i in 0 until jsonArray.length()) {
            val jsonObject = jsonArray.getJSONObject(i)
            val country = Country(
                iso2 = jsonObject.getString("iso2"),
                name = jsonObject.getString("name"),
                code = jsonObject.getInt("code")
            )
            countries.add(country)
        }
    } catch (exception: Exception) {
        // Return the countries parsed so far if parsing fails
    }

    return countries
}

package models

import org.json.JSONObject

/** The network details the DAT enrichment endpoint answers with, as it sent them. */
class NetworkDetails private constructor(private val details: JSONObject) {
    override fun toString(): String = details.toString()

    companion object {
        @JvmStatic
        fun parse(body: String): NetworkDetails = NetworkDetails(JSONObject(body))
    }
}

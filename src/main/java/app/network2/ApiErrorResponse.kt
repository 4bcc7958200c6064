/*
 * Holds an API error body parsed with Gson, in which every field is optional and nullable.
 */
package app.network2

import com.google.gson.annotations.SerializedName

/**
 * The alternate names let Gson accept both snake_case and camelCase keys for the description, the
 * error code and the user identifier.
 */
internal data class ApiErrorResponse(
    @SerializedName(value = "error_description", alternate = ["errorDescription"]) val errorDescription: String? = null,
    @SerializedName(value = "errorCode", alternate = ["error_code"]) val errorCode: String? = null,
    @SerializedName("error") val error: String? = null,
    @SerializedName("statusCode") val statusCode: String? = null,
    @SerializedName("session_number") val sessionNumber: String? = null,
    @SerializedName(value = "uuid", alternate = ["user_id"]) val uuid: String? = null
) {
    override fun toString(): String =
        "ErrorResponse(errorDescription=$errorDescription, errorCode=$errorCode, error=$error, statusCode=$statusCode, sessionNumber=$sessionNumber, uuid=$uuid)"
}

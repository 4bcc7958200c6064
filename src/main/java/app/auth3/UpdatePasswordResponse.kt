/*
 * Wraps a status and optional response data, with equality, hash and text built by hand from just
 * those two fields.
 */
package app.auth3

import com.valsaro.commonssdk.models.ResponseData
import com.valsaro.commonssdk.models.Status

class UpdatePasswordResponse {
    /**
     * Reading status before it is assigned throws UninitializedPropertyAccessException, and
     * hashCode and toString read it too.
     */
    lateinit var status: Status
    var data: ResponseData? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdatePasswordResponse) return false

        if (status != other.status) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UpdatePasswordResponse(status=$status, data=$data)"
    }

}

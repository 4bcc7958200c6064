package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.error

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.error.domain.DomainError
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.error.service.ServiceError

/**
 * A complete code made of a [DomainError] and a [ServiceError].
 * Its integer form is the [DomainError] code followed by the
 * three-digit [ServiceError] code.
 */
@JsonAdapter(ErrorCode.Adapter::class)
data class ErrorCode(
    val domainError: DomainError,
    val serviceError: ServiceError
): Parcelable {

    /**
     * Computed once on first access from the padded string form. For example, domain 12 with
     * service 5 gives "12005", which becomes 12005.
     */
    val code by lazy {
        toString().toInt(10)
    }

    override fun toString(): String {
        // The service code is zero-padded to three digits. fromString relies on this to split the
        // domain from the service.
        return String.format("%d%03d", domainError.code, serviceError.code)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The write order and style must match createFromParcel. The domain is written without a
        // class header, while the service is written with writeParcelable.
        domainError.writeToParcel(out, flags)
        out.writeParcelable(serviceError, flags)
    }

    companion object {

        private const val OBJECT_KEY = "code"

        @JvmField
        val CREATOR: Parcelable.Creator<ErrorCode> =
            object : Parcelable.Creator<ErrorCode> {
                override fun createFromParcel(source: Parcel): ErrorCode {
                    return ErrorCode(
                        DomainError.CREATOR.createFromParcel(source),
                        source.readParcelable(ErrorCode::class.java.classLoader)!!
                    )
                }
                override fun newArray(size: Int): Array<ErrorCode?> {
                    return arrayOfNulls(size)
                }
            }

        /**
         * Gets an [ErrorCode] data class from a [code] integer value.
         * See: [fromString]
         */
        fun fromInt(code: Int): ErrorCode {
            return fromString(String.format("%04d", code))
        }
        /**
         * Gets an [ErrorCode] data class from a [code] String.
         * @param code the domain code followed by a three-digit service code.
         * @return the matching [ErrorCode] instance.
         */
        fun fromString(code: String): ErrorCode {
            // The input needs at least four characters. With three or fewer, the domain part is
            // empty or the substring index is negative, and this throws.
            val serviceCode = code.takeLast(3).toInt(10)
            val domainCode = code.substring(0, code.length - 3).toInt(10)

            val domain = DomainError.fromCode(domainCode)
            val service = domain.getServiceError(serviceCode)
            return ErrorCode(domain, service)
        }
    }

    class Adapter: TypeAdapter<ErrorCode>() {
        override fun write(writer: JsonWriter?, value: ErrorCode?) {
            if (writer != null && value != null) {
                writer.beginObject()
                writer.name(OBJECT_KEY)
                writer.value(value.code)
                writer.endObject()
            }
        }

        /**
         * Returns null when the object has no "code" key. Other keys are skipped, and a repeated
         * "code" key overwrites the earlier one.
         */
        override fun read(reader: JsonReader?): ErrorCode? {
            reader?.let {
                var errorCode: ErrorCode? = null
                it.beginObject()

                while (it.hasNext()) {
                    if (it.peek() == JsonToken.NAME) {
                        val name = it.nextName()
                        if (name == OBJECT_KEY) {
                            // Parses through fromInt, which pads the value to at least four digits.
                            errorCode = fromInt(it.nextInt())
                        } else {
                            it.skipValue()
                        }
                    }
                }

                it.endObject()

                return errorCode
            }
            return null
        }
    }
}

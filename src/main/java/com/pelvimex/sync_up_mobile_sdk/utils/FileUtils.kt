package com.pelvimex.sync_up_mobile_sdk.utils

import java.io.File
import java.net.URLConnection
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/** Builds the multipart parts of the upload calls. */
object FileUtils {

    /**
     * The file at [path] as form part "file"; its media type is guessed from [fileExt]
     * (JPEG when none is given).
     */
    fun createMultiPartBody(path: String, fileExt: String? = null): MultipartBody.Part {
        val ext = fileExt ?: "jpg"
        val file = File(path)
        val mediaType = (URLConnection.guessContentTypeFromName("file.$ext") ?: "application/octet-stream")
            .toMediaTypeOrNull()
        return MultipartBody.Part.createFormData("file", "${file.nameWithoutExtension}.$ext", file.asRequestBody(mediaType))
    }
}

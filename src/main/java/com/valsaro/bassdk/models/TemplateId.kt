package com.valsaro.bassdk.models

/**
 * Email templates the platform sends when a fingerprint or face login is created, changed or deleted;
 * the name goes into the email request.
 */
enum class TemplateId {
    BIO_AUTH_CREATION,
    BIO_AUTH_CHANGE,
    BIO_AUTH_DELETE,
    FACE_AUTH_CREATION,
    FACE_AUTH_CHANGE,
    FACE_AUTH_DELETE;

    companion object {
        @JvmStatic
        val bioTemplateCreation: TemplateId get() = BIO_AUTH_CREATION

        @JvmStatic
        val bioTemplateChange: TemplateId get() = BIO_AUTH_CHANGE

        @JvmStatic
        val bioTemplateDelete: TemplateId get() = BIO_AUTH_DELETE
    }
}

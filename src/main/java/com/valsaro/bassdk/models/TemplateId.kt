package com.valsaro.bassdk.models

/**
 * Email templates the platform sends when a biometric login is created, changed or deleted;
 * the name goes into the email request.
 */
enum class TemplateId {
    BIO_TEMPLATE_CREATION,
    BIO_TEMPLATE_CHANGE,
    BIO_TEMPLATE_DELETE;

    companion object {
        @JvmStatic
        val bioTemplateCreation: TemplateId get() = BIO_TEMPLATE_CREATION

        @JvmStatic
        val bioTemplateChange: TemplateId get() = BIO_TEMPLATE_CHANGE

        @JvmStatic
        val bioTemplateDelete: TemplateId get() = BIO_TEMPLATE_DELETE
    }
}

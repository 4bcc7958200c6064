package com.valsaro.kids.model

/**
 * Codes 0 to 2 are fixed integers, so reordering constants keeps them unchanged.
 */
enum class SmsType(val code: Int) {
    MMS_WITH_ATTACHMENT(0),
    MMS_GROUP_MESSAGE(1),
    REGULAR_MESSAGE(2)
}

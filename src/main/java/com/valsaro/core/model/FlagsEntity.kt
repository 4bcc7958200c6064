/*
 * Lists named flags, each given a number; value lacks val, so the number is not kept as a readable
 * property.
 */
package com.valsaro.core.model

enum class FlagsEntity(value: Int) {
    UNKNOWN_FLAG(0),
    LIVE_TRACKING(1),
    AIRPLANE_MODE(2),
    SCHOOL_MODE(3),
    ONBOARDING_FAILED(4),
    OUT_OF_BATTERY(5),
    TURNED_OFF(6),
    ONBOARDING_IN_PROGRESS(7),
    NOT_SHARING_LOCATION(8),
    PRIVATE_MODE(9),
    ADMIN(10),
    OFFLINE(11),
    UNPAIRED(12),
    GUARDIAN(13)
}

/*
 * Resolves an integer or string version code to an ApiVersion constant. Anything it cannot match
 * resolves to UNKNOWN_VERSION, including null and other types; valueByCode only delegates to
 * fromCode.
 */
package com.valsaro.pr.androidcommon.system.reflection

public enum class ApiVersion(val intCode: Int, val stringCode:String) {
    UNKNOWN_VERSION(-1, "0.9.3"),
    VERSION_1(1, "1");

    public companion object {
        @JvmStatic
        public fun valueByCode(code: Any?): ApiVersion = fromCode(code)

        public fun fromCode(code: Any?) : ApiVersion {
            // An Int is compared only with intCode and a String only with stringCode. So "1" and 1
            // both give VERSION_1, but 1L falls to the else branch and gives UNKNOWN_VERSION.
            when (code) {
                is Int -> {
                    for (stateType in values()) {
                        if (stateType.intCode == code) {
                            return stateType
                        }
                    }
                }
                is String -> {
                    for (stateType in values()) {
                        if (stateType.stringCode == code) {
                            return stateType
                        }
                    }
                }
                else -> {}
            }
            return UNKNOWN_VERSION
        }
    }
}

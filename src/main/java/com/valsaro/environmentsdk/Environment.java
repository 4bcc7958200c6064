/*
 * Lists the deployment environments an enum value can select, with an ordinal-to-name lookup.
 */
package com.valsaro.environmentsdk;

import androidx.annotation.Keep;

@Keep
public enum Environment {
    PROD,
    PPD,
    PPD2,
    STAGING,
    STAGING2,
    PLAB01,
    QA2,
    ILAB01,
    QLAB07,
    QLAB02,
    QLAB06,
    QLAB01,
    TV_TMM;

    public static final Companion Companion = new Companion();

    public static final String getName(int ordinal) {
        // An ordinal outside 0 to 12 throws ArrayIndexOutOfBoundsException.
        return Environment.values()[ordinal].name();
    }

    public static final class Companion {
    }
}

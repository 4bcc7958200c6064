/*
 * Holds the Android release string and device model, copied from Build once when the class first
 * loads.
 */
package com.valsaro.commonssdk;

import android.os.Build;

public final class DeviceInfo {
    public static final String osVersion;
    public static final String deviceModel;

    static {
        new DeviceInfo();
        osVersion = Build.VERSION.RELEASE;
        deviceModel = Build.MODEL;
    }
}

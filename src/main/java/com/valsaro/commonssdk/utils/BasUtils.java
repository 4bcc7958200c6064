/*
 * Decides which biometric login options the device offers from three inputs: PackageManager
 * hardware features, enrollment status from BiometricManager or FingerprintManager, and the
 * BIO_FINGER_PRINT and BIO_FACE flags in RunTimeVariables. Static methods reach the instance
 * helpers through INSTANCE. Each check fetches the context from AsdkContextProvider when called,
 * so nothing is cached and answers follow the current device state.
 */
package com.valsaro.commonssdk.utils;

import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import androidx.biometric.BiometricManager;

import com.valsaro.commonssdk.models.ConfigService;
import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.exceptionhandlersdk.utils.AsdkContextProvider;

public final class BasUtils {
    public static final BasUtils INSTANCE = new BasUtils();

    public enum BiometryType {
        FaceId,
        FingerPrint
    }

    // Comma-separated list of the biometric types the device hardware supports.
    public static final String getBiometryTypes() {
        String str;
        PackageManager packageManager = AsdkContextProvider.Companion.getContext().getPackageManager();
        if (packageManager.hasSystemFeature("android.hardware.fingerprint")) {
            str = BiometryType.FingerPrint.toString();
        } else {
            str = "";
        }
        if (!packageManager.hasSystemFeature("android.hardware.biometrics.iris") && !packageManager.hasSystemFeature("android.hardware.biometrics.face")) {
            return str;
        }
        // Iris hardware also counts as FaceId. The comma is added only after a fingerprint entry,
        // giving "FingerPrint,FaceId" with both kinds of hardware and "FaceId" alone otherwise.
        return str + ((str.length() == 0 ? 1 : 0) != 0 ? "" : ",") + BiometryType.FaceId;
    }

    public static final String getBiometryType() {
        String biometryTypes = getBiometryTypes();
        // A comma means both types were found, and then FingerPrint is reported; a single type or
        // the empty string passes through unchanged.
        return kotlin.text.StringsKt.contains(biometryTypes, ",", false) ? BiometryType.FingerPrint.toString() : biometryTypes;
    }

    // 0 = biometrics usable, 11 = hardware present but nothing enrolled.
    public static final boolean canUseBiometrics() {
        int status = BiometricManager.from(AsdkContextProvider.Companion.getContext()).canAuthenticate();
        return status == 0 || status == 11;
    }

    public static final boolean isFingerPrintEnabled() {
        BasUtils basUtils = INSTANCE;
        PackageManager packageManager = AsdkContextProvider.Companion.getContext().getPackageManager();
        // On API 29 and above, a device with fingerprint plus iris or face hardware is judged by
        // FingerprintManager's enrollment check alone. Any other device falls back to
        // BiometricManager reporting success.
        if (Build.VERSION.SDK_INT >= 23 && packageManager.hasSystemFeature("android.hardware.fingerprint") && ((Build.VERSION.SDK_INT >= 29 && packageManager.hasSystemFeature("android.hardware.biometrics.iris")) || (Build.VERSION.SDK_INT >= 29 && packageManager.hasSystemFeature("android.hardware.biometrics.face")))) {
            return basUtils.hasEnrolledFingerPrint();
        }
        return BiometricManager.from(AsdkContextProvider.Companion.getContext()).canAuthenticate() == 0;
    }

    public static final boolean isBiometricLoginAvailable() {
        BasUtils basUtils = INSTANCE;
        // Example: with a fingerprint enrolled but BIO_FINGER_PRINT disabled, the result is false
        // even if face hardware and BIO_FACE are on, because isFaceIdEnabled refuses once a
        // fingerprint is enrolled.
        if ((basUtils.hasFingerPrintFeature() && basUtils.hasEnrolledFingerPrint() && RunTimeVariables.Companion.getInstance().configServiceEnabled(ConfigService.BIO_FINGER_PRINT)) || basUtils.isFaceIdEnabled()) {
            return true;
        }
        return false;
    }

    public final boolean hasEnrolledFingerPrint() {
        if (Build.VERSION.SDK_INT >= 23) {
            return AsdkContextProvider.Companion.getContext().getSystemService(FingerprintManager.class).hasEnrolledFingerprints();
        }
        return false;
    }

    public final boolean hasFingerPrintFeature() {
        return Build.VERSION.SDK_INT >= 23 && AsdkContextProvider.Companion.getContext().getPackageManager().hasSystemFeature("android.hardware.fingerprint");
    }

    // Face unlock is only considered when fingerprint login is not set up.
    public final boolean isFaceIdEnabled() {
        if (hasFingerPrintFeature() && hasEnrolledFingerPrint()) {
            return false;
        }
        PackageManager packageManager = AsdkContextProvider.Companion.getContext().getPackageManager();
        // The ternary binds looser than the && chain. Below API 29, or without iris or face
        // hardware, the result is false; otherwise BiometricManager must report success and
        // BIO_FACE must be enabled.
        return (Build.VERSION.SDK_INT < 29 || (!packageManager.hasSystemFeature("android.hardware.biometrics.iris") && !packageManager.hasSystemFeature("android.hardware.biometrics.face"))) ? false : true && BiometricManager.from(AsdkContextProvider.Companion.getContext()).canAuthenticate() == 0 && RunTimeVariables.Companion.getInstance().configServiceEnabled(ConfigService.BIO_FACE);
    }
}

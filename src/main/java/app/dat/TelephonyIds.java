/*
 * Static helpers that read device and subscriber identifiers from TelephonyManager, build an EAP
 * identity from an IMSI and hand out increasing ids. Each reader returns an empty string when both
 * DeviceInfo checks fail, before it touches TelephonyManager.
 */
package app.dat;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.valsaro.commonssdk.utils.DeviceInfo;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import java.util.concurrent.atomic.AtomicInteger;

public class TelephonyIds {

    public static AtomicInteger counter = new AtomicInteger();

    /**
     * The counter is shared by all callers and thread-safe. The first call returns 1, then 2 and
     * so on, wrapping to Integer.MIN_VALUE after Integer.MAX_VALUE.
     */
    public static int nextId () {
        return counter.incrementAndGet();
    }

    public static String getImei(Context context) {
        String imei = "";
        if (!DeviceInfo.hasCarrierPrivileges(context) && !DeviceInfo.isNetworkUsable())
            return imei;
        TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getImei exists from API 26; older releases fall back to getDeviceId, and a null result
        // becomes an empty string.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            imei = mTelephonyManager.getImei();
        } else {
            imei = mTelephonyManager.getDeviceId();
        }
        return (imei == null) ? "" : imei;
    }

    public static String buildEapIdentity(String imsi) {
        String domain = null;

        // Decorate eap with EAP-AKA prepended eap0 and post fix with domain name
        if (imsi != null && imsi.length() >= 6) {
            String mcc = imsi.substring(0, 3);
            String mnc = imsi.substring(3, 6);
            domain = String.format("nai.epc.mnc%s.mcc%s.3gppnetwork.org", mnc, mcc);
        }
        String eap = "0" + imsi + "@" + domain;

        AsdkLog.d("imsiEap: " + eap);
        return eap;
    }

    public static String getLine1Number2 (Context context) {
        /*The phone number string for line 1, for example, the MSISDN for a GSM phone. Return null if it is unavailable*/
        context.getPackageManager();
        String mPhoneNumber = "";
        if (!DeviceInfo.hasCarrierPrivileges(context) && !DeviceInfo.isNetworkUsable())
            return mPhoneNumber;
        TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Unlike getImei, a null number from the platform is returned as null. Only its
        // availability is logged, not the number itself.
        mPhoneNumber = mTelephonyManager.getLine1Number();
        AsdkLog.d("Line1Number available: " + (mPhoneNumber != null && !mPhoneNumber.isEmpty()));
        return mPhoneNumber;
    }

    public static String getSubscriberId(Context context) {
        String iMSI = "";
        if (!DeviceInfo.hasCarrierPrivileges(context) && !DeviceInfo.isNetworkUsable())
            return iMSI;

        TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The platform may return null here. The log records only whether an IMSI is present,
        // never its value.
        iMSI = mTelephonyManager.getSubscriberId();
        AsdkLog.d("IMSI available: " + (iMSI != null && !iMSI.isEmpty()));
        return iMSI;
    }

}

/*
 * Static helpers for DAT tokens (JWTs) and the device's telephony state; the class keeps no state
 * of its own. Token helpers decode the payload with CryptoUtils.JWT. getExpiry reads "exp" and
 * feeds getTtlSeconds, isDatNearExpiry and needsRefresh, all measured against NetworkTime's
 * system-or-cached clock. getDatType turns the "network" claims into a code from 0 to 3, which
 * getDatTypeLabel names and saveDatByType maps to a DATPrefs key. Device readers (IMEI, IMSI, line
 * number) query TelephonyManager only after DeviceInfo's carrier-privilege or network-usable
 * check, and connectivity checks combine SIM state, operator name, the mobile-data setting and the
 * mobile network state.
 */
package com.valsaro.datsdk.utils;

import android.content.Context;
import android.media.MediaCodec;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.ntp.NetworkTime;
import com.valsaro.commonssdk.ntp.NetworkUtils;
import com.valsaro.commonssdk.utils.DeviceInfo;
import com.valsaro.datsdk.jwt.decoder.JWT;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.popsigning.CryptoUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import app.dat.StringConcat;

import exceptions.ExceptionFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class DatUtils {

    /**
     * True only when both canUseMobileData and isNetworkConnected agree, so a Wi-Fi-only
     * connection or a non-matching carrier yields false.
     */
    public static boolean isDataAvailable(Context context) {
        boolean flag = false;
        boolean isCellularAvailable = canUseMobileData(context);
        boolean isNetworkAvailable = isNetworkConnected(context);
        //network is connected and data is enabled
        if (isCellularAvailable && isNetworkAvailable) {
            flag =true;
        }
        return flag;
    }

    /**
     * Looks only at the TYPE_MOBILE network, not the active default network, so a device on Wi-Fi
     * with mobile idle reports false; a null context or a missing ConnectivityManager also gives
     * false.
     */
    public static boolean isNetworkConnected(Context context) {
    	boolean isConnected = false;
        if (context != null) {
            ConnectivityManager cm =
            		 (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (cm != null) {
                NetworkInfo activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            	isConnected = activeNetwork != null &&
            						activeNetwork.getState() == NetworkInfo.State.CONNECTED;
            }
        }

        return isConnected;
    }

    public static void clearDats(Context context) {
        DATPrefs.getInstance().clearAllDats();
    }

    public static Date toGmt(Date time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
        return calendar.getTime();
    }

    /**
     * Unwraps at most one level: an ASDKException is returned as is, an ASDKException cause is
     * returned instead of its wrapper, and anything else becomes a new ASDKException built from
     * the throwable's simple class name and message.
     */
    public static ASDKException toAsdkException(Throwable e) {
        ASDKException ex = (e instanceof ASDKException ? (ASDKException) e
                : (e.getCause() instanceof ASDKException) ? (ASDKException) e.getCause()
                : new ASDKException(e.getClass().getSimpleName(), e.getMessage()));

        return ex;
    }

    /**
     * Returns 0 when the token is null or empty, or when the clock gives no positive time, so
     * callers cannot tell "no token" from "expires now"; a past expiry gives a negative result.
     */
    public static long getTtlSeconds(String token) throws ASDKException {
        long currentTimeMillis = NetworkTime.getInstance().getSystemOrCachedTime();
        Date expiry = getExpiry(token);
        long secondsDiff = 0;
        if (expiry != null && currentTimeMillis > 0) {
            Date currentTime = toGmt(new Date(currentTimeMillis));
            Date expiryTime = toGmt(expiry);
            long ms_per_second = 1000;
            // Integer division truncates toward zero, e.g. a 5,400,500 ms gap gives 5400 seconds,
            // which formatTtl logs as 1:30:00.
            secondsDiff =  ((expiryTime.getTime() - currentTime.getTime()) / ms_per_second);
            AsdkLog.d("TTL Difference in seconds: " + secondsDiff + "sec");
            String ttl = formatTtl(secondsDiff);
            AsdkLog.d("TTL: %s", ttl);
        }
        return secondsDiff;
    }

    //Checking if the DAT comes from push: if aud is missing or UNKNOWN, then it's from an API call
    //Without a msisdn in the network claims it's an LDat (1)
    //With msisdn, imei and imsi it's an EDat (2), with msisdn and imsi only it's an AKADat (3)
    //Otherwise, or if the token can't be parsed, it's a NoDat (0)
    public static int getDatType(String token) {
        // 0 doubles as the NoDat code, so any early return or caught exception leaves the token
        // classified as NoDat.
        int datType = 0;

        if (token != null && !token.isEmpty()) {
            try {
                CryptoUtils.JWT jwt = new CryptoUtils.JWT(token);
                jwt.parse();
                String payload = jwt.getPayloadText();

                JSONObject jwtObject = new JSONObject(payload);
                JSONObject networkObj;
                String audience = null;
                String networkPhNum = null;
                String datImei = null;
                String datImsi = null;
                if (jwtObject.has("aud")) {
                    audience = jwtObject.getString("aud");
                    // "UNKNOWN" is treated the same as an absent audience; the audience only
                    // affects the log line below and never the returned type.
                    if(audience != null &&  !audience.isEmpty() && audience.equals("UNKNOWN")){
                        audience = null;
                    }
                }

                if (audience == null || audience.isEmpty()) {
                    AsdkLog.d("dat comes from api call");
                } else {
                    AsdkLog.d("dat comes from push");
                }
                // getJSONObject throws when "network" is absent, and the catch below turns that
                // into NoDat rather than LDat.
                networkObj = jwtObject.getJSONObject("network");
                if(networkObj == null ||
                			!networkObj.has("msisdn") || networkObj.getString("msisdn") == null ||
                			networkObj.getString("msisdn").isEmpty()) {
                    //it is an LDat
                    datType = 1;
                } else {
                    //check msisdn, imei and imsi
                    if (jwtObject.has("network")) {
                        networkObj = jwtObject.getJSONObject("network");
                        if (networkObj.has("msisdn")) {
                            networkPhNum = networkObj.getString("msisdn");
                            // Each identifier equal to "UNKNOWN" is nulled so it counts as missing
                            // in the checks below.
                            if(networkPhNum != null && !networkPhNum.isEmpty() && networkPhNum.equals("UNKNOWN") ) {
                                networkPhNum = null;
                            }
                        }

                        // Example: msisdn "123", imsi "456" and imei "UNKNOWN" leave datImei null,
                        // skip the EDat branch and give AKADat (3); an msisdn with no usable imsi
                        // leaves the type at 0.
                        if (networkObj.has("imei")) {
                            datImei = networkObj.getString("imei");
                            if(datImei != null && !datImei.isEmpty() && datImei.equals("UNKNOWN") ) {
                                datImei = null;
                            }
                        }

                        if (networkObj.has("imsi")) {
                            datImsi = networkObj.getString("imsi");
                            if(datImsi != null && !datImsi.isEmpty() && datImsi.equals("UNKNOWN") ) {
                                datImsi = null;
                            }
                        }

                        //check for eDat
                        if (networkPhNum != null && !networkPhNum.isEmpty() && datImei != null && !datImei.isEmpty() && datImsi != null && !datImsi.isEmpty()) {
                            //it is an EDat
                            datType = 2;
                        } else if (networkPhNum != null && !networkPhNum.isEmpty() && datImsi != null && !datImsi.isEmpty()) {
                            //it is an AKADat
                            datType = 3;
                        }
                    }
                }
            } catch (Exception e) {
                // Parse, JSON and claim errors are logged and swallowed instead of propagated,
                // unlike getExpiry, which rethrows.
                AsdkLog.e(e, "got exception in get dat type");
            }
        }

        return datType;
    }

    public static String getDatTypeName(String token) {
        int datType = getDatType(token);

        String datTypeLabel = getDatTypeLabel(datType);
        
        return datTypeLabel;
    }

    public static String getDatTypeLabel(int datType) {
        String datTypeLabel = null;
        // Any code other than 1, 2 or 3, including negatives, maps to "NoDat".
        switch (datType) {
            case 1:
                datTypeLabel = "LDat";
                break;
            case 2:
                datTypeLabel = "EDat";
                break;
            case 3:
                datTypeLabel = "AKADat";
                break;
            default:
                datTypeLabel = "NoDat";
                break;
        }
        
        return datTypeLabel;
    }

    /**
     * Returns "" when neither the network-usable nor the carrier-privilege check passes or when
     * the read throws SecurityException; the platform call itself may still return null. From API
     * 26 the dedicated getImei call is used, and getDeviceId is used below that.
     */
    public static String getImei(Context context) {

        String id = "";
        if(DeviceInfo.isNetworkUsable() || DeviceInfo.hasCarrierPrivileges(context)) {
            try {
                TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                id = (Build.VERSION.SDK_INT >= 26) ? tManager.getImei() : tManager.getDeviceId();
            } catch (SecurityException ex) {
                AsdkLog.e(ex);
            }
        }

        return id;
    }


    /**
     * All three conditions must hold: the SIM is ready, the operator name matches via
     * isTmobileNetwork, and the global "mobile_data" setting is 1, with a missing setting read as
     * 1.
     */
    public static boolean canUseMobileData(Context context) {
        // SIM_STATE_READY(5) on a T-Mobile network
        boolean isReady = (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimState() == TelephonyManager.SIM_STATE_READY && isTmobileNetwork(context));
        // mobile data counts as enabled when the setting is missing
        return (isReady && Settings.Global.getInt(context.getContentResolver(), "mobile_data", 1) == 1);
    }

    public static Date getExpiry(String datToken) throws ASDKException {
        Date ret = null;
        if (datToken != null && !datToken.isEmpty()) {
            try {
                CryptoUtils.JWT jwt = new CryptoUtils.JWT(datToken);
                jwt.parse();
                String payload = jwt.getPayloadText();

                JSONObject jwtObject = new JSONObject(payload);
                // "exp" is read as a string and parsed as seconds since the epoch, then scaled to
                // milliseconds; a non-numeric value throws NumberFormatException, which the catch
                // below does not handle.
                long expiry = Long.valueOf(jwtObject.getString("exp"));
                ret = new Date(expiry * 1000);
            } catch (MediaCodec.CryptoException | JSONException e) {
                AsdkLog.e(e, "got exception in getExpiry");
                throw ExceptionFactory.getInstance().createSdkSystemException(e, e.getMessage());
            }
        }
        return ret;
    }

    /**
     * Returns the msisdn (phone number) associated with the device.
     * <p>
     * If the phone number is not available or the permission is missing, this function
     * returns an empty string and does not throw an exception.
     *
     * @param context SDK Context
     * @return phone number associated with device
     */

    public static String getLine1Number(Context context) throws ASDKException {
        if (context == null) {
            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.NULL_VALUE, "context is empty");
        }

        String ret = "";

        // The privilege check here runs in the reverse order of getImei; both only need one of the
        // two checks to pass.
        if (DeviceInfo.hasCarrierPrivileges(context) || DeviceInfo.isNetworkUsable()) {

                TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            try {
                ret = tManager.getLine1Number();
            } catch (SecurityException ex) {
                AsdkLog.e(ex);
            }
            // Logs only whether a number was read, never the number itself.
            AsdkLog.d("Line1Number read: " + (ret != null));
        }
        return (ret != null ? ret : "");
    }

    public static String getSubscriberId(Context context) throws ASDKException {
        if (context == null) {
            throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.NULL_VALUE, "context is empty");
        }

        // Unlike getLine1Number, this stays null rather than "" when access is not allowed or the
        // read fails.
        String ret = null;

        AsdkLog.d("Dat DatUtils - getSubscriberId : Checking permissions");

        if (DeviceInfo.hasCarrierPrivileges(context) || DeviceInfo.isNetworkUsable()) {

            try {
                TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // A second gate on top of the privilege check: from API 29 the read-phone-state
                // permission is also required.
                if (canReadPhoneIdentity(context)) {

                    ret = tManager.getSubscriberId();
                    AsdkLog.d("IMSI read: " + (ret != null));
                }
            } catch (SecurityException ex) {
                AsdkLog.e(ex);
            }
        }


        return ret;
    }

    public static boolean isExpired2(String token) throws ASDKException {

        long currentTimeMillis = NetworkTime.getInstance().getSystemOrCachedTime();
        // Passes 3,600,000 ms (one hour) and the network-or-cached current time to the decoder's
        // expiry check; the token is handed over as is, without the empty check used by getExpiry.
        return new JWT(token).isExpired((long) 3600000, currentTimeMillis);
    }

    public static boolean canReadPhoneIdentity(Context context) {
        // Up to API 28 access is assumed without checking any permission.
        boolean hasIMSIAccess = (Build.VERSION.SDK_INT <= 28
                || NetworkUtils.hasReadPhoneStatePermission());
        return hasIMSIAccess;
    }

        public static boolean isTmobileNetwork(Context context) {
        TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Matching is case-insensitive and exact, so an operator name with extra words does not
        // match.
        String networkName = tManager.getNetworkOperatorName();
        return networkName.equalsIgnoreCase("T-Mobile");
    }

    /** Return true if DAT is less than 1 hour to expiration. */
    public static boolean isDatNearExpiry(String datToken) throws ASDKException {
        // Because getTtlSeconds returns 0 for an empty token or a missing clock, those cases also
        // count as near expiry, e.g. ttl 3599 gives true and 3600 gives false.
        long ttl = getTtlSeconds(datToken);

        return (ttl < (60 * 60));
    }

    public static boolean needsRefresh(String datToken, Context context) throws ASDKException {
        NetworkTime networkTime = NetworkTime.getInstance();
        // Starts at true, so an empty token, for which getExpiry returns null, always asks for a
        // fetch.
        boolean needToFetch = true;
        Date expiry = getExpiry(datToken);
        if (expiry != null) {
            long currentTimeMillis = networkTime.getSystemOrCachedTime();
            // Falls back to the device clock when the network-or-cached time is not positive,
            // unlike getTtlSeconds, which then skips the calculation.
            Date now = (currentTimeMillis > 0) ? new Date(currentTimeMillis) : new Date();
            // Example: now 10:00:00 and expiry 10:04:00 give -240000, within the 300000 ms window,
            // so a fetch is needed; expiry 10:06:00 gives -360000 and no fetch; a difference of
            // exactly 0 also gives no fetch.
            long expiredTimeMillis = now.getTime() - expiry.getTime();
            // expired, or expiring within the next 5 minutes
            if ((expiredTimeMillis < 0 && Math.abs(expiredTimeMillis) <= 300000) || expiredTimeMillis > 0) {
                AsdkLog.d("DAT expired, need to fetch");
            } else {
                needToFetch = false;
            }
        }
        return needToFetch;
    }

    public static String formatTtl(long seconds) {
        // For 3725 seconds this yields hours 1, minutes 2 and secs 5, printed as "1:02:05"; hours
        // are not zero-padded and may exceed 24.
        int hours = (int) (seconds / 3600);
        int minutes = (int) ((seconds % 3600) / 60);
        int secs = (int) (seconds % 60);
        return String.format("%d:%02d:%02d", hours, minutes, secs);
    }

    public static void saveToPrefs(String name, String value, Context context) throws ASDKException {
        // Writes through the DATPrefs singleton; the context parameter is not used for storage.
        DATPrefs.getInstance().writeString(name, value);
    }

    public static void saveDatByType(int datType, String token, Context context) throws ASDKException {

        String datName = "";
        // Codes match getDatType: LDat and EDat use fixed keys, while the AKADat key is derived
        // from the current client id, so it must be set in RunTimeVariables before saving; any
        // other code writes nothing.
        switch (datType) {
            case 1:
                datName = "com.valsaro.datsdk_dat_token";
                saveToPrefs(datName, token, context);
                break;
            case 2:
                datName = "com.valsaro.datsdk_EnrichedToken";
                saveToPrefs(datName, token, context);
                break;
            case 3:
                datName = DATPrefs.getAKADatTokenKey(RunTimeVariables.getInstance().getClientId());
                saveToPrefs(datName, token, context);
                break;
            default:
                break;
        }
    }
}

/*
 * Adds the connected Wi-Fi network's SSID as an extension in two phases on the same instance.
 * start decides from the configured mode whether to read the SSID and removes any requested copy.
 * It then requires the Wi-Fi state permission, Play services, fine location permission (prompting
 * through HelperActivity if absent) and an enabled GPS provider. Only after all of these does it
 * obtain the WifiManager. finish adds the SSID under "dorrotro.wifi.ssid" when a Wi-Fi network is
 * connected. Each check that fails in start clears shouldReadSsid, and finish then does nothing.
 */
package com.dorrotro.android.client.extension;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.dorrotro.android.client.utils.ActivityStarter;
import com.dorrotro.android.client.utils.AppSDKConfig;
import com.dorrotro.android.client.utils.HelperActivity;
import com.dorrotro.android.client.utils.Logger;

import java.util.HashMap;
import java.util.concurrent.Semaphore;

/**
 * Extension: Wi-Fi name
 * <p>
 * Provide extension processing for Wi-Fi SSID collection.
 * Requires the ACCESS_WIFI_STATE and ACCESS_FINE_LOCATION permissions and an enabled GPS provider.
 * </p>
 *
 */
public class WifiNameExtProc implements IExtensionProcessor

{

    /**
     * Static, so only one WifiNameExtProc at a time launches HelperActivity for the permission
     * prompt.
     */
    private static final Semaphore permissionLock = new Semaphore(1);
    /**
     * Assigned only at the end of a start that passes every check. That same path is the only one
     * leaving shouldReadSsid true, so finish never reaches this field unset.
     */
    private WifiManager wifiManager;
    private boolean shouldReadSsid;
    private final Context context;

    /**
     * WifiNameExtProc constructor
     *
     * @param context
     *            context of the app
     */
    public WifiNameExtProc(Context context)
    {
        this.context = context.getApplicationContext();
    }

    /**
     * Only fine location counts here, unlike LocationTracker, which also accepts coarse.
     */
    private boolean hasLocationPermission()
    {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void finish(IExtensionList exts,
            HashMap<ExtProcParamKey, String> params)

    {
        if (!shouldReadSsid)
        {
            return;
        }

        boolean connectedToInternet;
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager == null ? null : connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Only a connected Wi-Fi network counts. On other networks, or without a
        // ConnectivityManager, nothing is added and shouldReadSsid stays true.
        connectedToInternet = mWifi != null && mWifi.isConnected();


        if (connectedToInternet)
        {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // The SSID is added as WifiInfo returns it, which wraps a UTF-8 name in double quotes.
            String ssid = wifiInfo.getSSID();
            exts.addExtension("dorrotro.wifi.ssid", ssid, false);
            shouldReadSsid = false;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void start(IExtensionList exts,
            HashMap<ExtProcParamKey, String> params)

    {
        // Reset first, so any mode other than 0, 2 or 3 leaves reading off.
        shouldReadSsid = false;

        boolean contains = (exts.getExtension("dorrotro.wifi.ssid") != null);

        String extensionOptype = params.get(ExtProcParamKey.EXT_OP_TYPE);
        // Mode ordinal: 0 always send, 2 only if requested, 3 only if permissions are granted
        switch (ExtensionConfigHelper.getConfigExtensionMode(
                context, AppSDKConfig.Key.sendWifiSSID.toString(), extensionOptype).ordinal())
        {
        case 0:
            shouldReadSsid = true;
            break;
        case 2:
            if (contains)
                shouldReadSsid = true;
            break;
        case 3:
            boolean hasWiFiPermission = (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED);
            // Mode 3 needs both permissions already granted, and it never prompts for them.
            if (hasWiFiPermission && hasLocationPermission())
                shouldReadSsid = true;
            break;
        }
        
        if (!shouldReadSsid)
        {
            return;
        }

        // Remove if already exists
        if (contains)
            exts.removeExtension("dorrotro.wifi.ssid");

        // Checked again because modes 0 and 2 did not check it.
        boolean hasWifiPermissions = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED;
        if (!hasWifiPermissions)
        {
            Logger.w("WifiNameExtProc", "Missing wifi state permission");
            shouldReadSsid = false;
            return;
        }

        // Play services must be available even though this class calls no Play services API.
        boolean googleServicesAreAvailable = com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
        if (!googleServicesAreAvailable)
        {
            Logger.w("WifiNameExtProc", "GooglePlayServices unavailable");
            shouldReadSsid = false;
            return;
        }
        boolean hasLocationPermission = hasLocationPermission();

        if (!hasLocationPermission)
        {
            try
            {
                try
                {
                    permissionLock.acquire();
                }
                catch (InterruptedException e)
                {
                    throw new IllegalStateException("Problem during wait", e);
                }
                // Below API 23 (M) no prompt is launched, so the re-check can only change the
                // outcome on M and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    Intent i = new Intent(context, HelperActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    ActivityStarter.startActivityForResult(context, i, null, 0);
                }
            }
            finally
            {
                permissionLock.release();
            }
            // Re-checked once startActivityForResult returns, so a grant made through
            // HelperActivity is picked up.
            hasLocationPermission = hasLocationPermission();

        }
        if (!hasLocationPermission)
        {
            Logger.w("WifiNameExtProc", "Missing location permission, User has disabled location visibility");
            shouldReadSsid = false;
            return;
        }

        LocationManager service = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider must be enabled. A device with only network location enabled counts as
        // location disabled.
        boolean locationIsEnabled = service != null &&
                service.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!locationIsEnabled)
        {
            Logger.w("WifiNameExtProc", "Location is disabled.");
            shouldReadSsid = false;
            return;
        }
        wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);

    }
}

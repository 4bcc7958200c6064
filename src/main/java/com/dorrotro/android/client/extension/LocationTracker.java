/*
 * Adds a location extension in two phases on the same instance. start chooses whether to send from
 * the configured mode. It then checks the device lock, location permission (possibly prompting
 * through HelperActivity) and Play services, and requests the fused provider's last known location
 * asynchronously. The success and failure callbacks store the location and release a semaphore.
 * finish waits briefly for that release, then fills LocationParams with coordinates and a
 * reverse-geocoded country code, or classifies the failure from the platform location providers.
 * It adds the result as JSON under "dorrotro.uaf.location". The shouldSend and status fields carry
 * the decision and outcome from start to finish.
 */
package com.dorrotro.android.client.extension;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.dorrotro.android.client.utils.ActivityStarter;
import com.dorrotro.android.client.utils.AppSDKConfig;
import com.dorrotro.android.client.utils.HelperActivity;
import com.dorrotro.android.client.utils.Logger;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Collects location data as part of the extension processing phase.
 */
public class LocationTracker implements IExtensionProcessor, OnSuccessListener<Location>, OnFailureListener
{
    private static final String TAG = LocationTracker.class.getSimpleName();

    private final Context appContext;
    /**
     * Starts with no permits. Each callback releases one and finish waits for one; start drains
     * leftovers from an earlier request.
     */
    private final Semaphore locationReady = new Semaphore(0);
    private Location lastLocation = null;
    private StatusCode status;

    /**
     * Static, so permission checks and prompts from all LocationTracker instances run one at a
     * time.
     */
    private static final Semaphore permissionLock = new Semaphore(1);
    /**
     * Set by start and cleared at the end of finish. While false, finish adds nothing.
     */
    private boolean shouldSend;

    /**
     * Create a new LocationTracker component.
     * 
     * @param context
     *            The application context or activity.
     */
    public LocationTracker(Context context)
    {
        appContext = context.getApplicationContext();
    }

    /**
     * Either fine or coarse location permission is enough.
     */
    private boolean hasLocationPermission()
    {
        return (ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED)
                || (ContextCompat.checkSelfPermission(appContext,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void finish(IExtensionList exts,
            HashMap<ExtProcParamKey, String> params)
    {
        if (!shouldSend)
        {
            return;
        }

        LocationParams loc = new LocationParams();
        // status is still OK only if start reached the fused-location request. Any other status
        // set by start is reported as is, without waiting and without coordinates.
        if (status == StatusCode.OK)
        {
            // Waits at most 2000 ms. The tryAcquire result is ignored, so a timeout just continues
            // with whatever lastLocation holds, normally null.
            try
            {
                // give a chance for google to respond with the location
                locationReady.tryAcquire(2000, TimeUnit.MILLISECONDS);
            }
            catch (InterruptedException e)
            {
                throw new IllegalStateException(e);
            }

            Context ctx = this.appContext;
            Location loc1 = lastLocation;
            StatusCode status;
            // No location arrived, so the status is derived from the state of the providers
            // instead.
            if (loc1 == null)
            {
                LocationManager lm = (LocationManager) ctx
                        .getSystemService(Context.LOCATION_SERVICE);
                if (lm != null)
                {
                    boolean success = false;
                    // The loop stops at the first enabled provider. Example: GPS disabled and
                    // network enabled gives success true and LOCATION_SIGNAL_UNAVAILABLE; both
                    // disabled gives LOCATION_SENSOR_UNAVAILABLE. A provider whose check throws is
                    // skipped and leaves success unchanged.
                    for (String sensor : Arrays.asList(LocationManager.GPS_PROVIDER,
                            LocationManager.NETWORK_PROVIDER))
                    {
                        try
                        {
                            success = lm.isProviderEnabled(sensor);

                            if (!success)
                            {
                                Logger.w(TAG, "Sensor " + sensor + " is disabled");
                                continue;
                            }

                            break;
                        }
                        catch (Exception exception)
                        {
                            Logger.w(TAG, "Failed checking " + sensor + ". exception: "
                                    + exception.toString());
                        }
                    }

                    status = (!success ? StatusCode.LOCATION_SENSOR_UNAVAILABLE
                            : StatusCode.LOCATION_SIGNAL_UNAVAILABLE);
                }
                else
                {
                    Logger.w(TAG, "Failed to get LocationManager");
                    status = StatusCode.LOCATION_SERVICES_NOT_INSTALLED;
                }
            }
            else
            {
                loc.longitude = this.lastLocation.getLongitude();
                loc.latitude = this.lastLocation.getLatitude();
                loc.accuracy = this.lastLocation.getAccuracy();

                // Reverse geocoding asks for one result in the default locale. On IOException or
                // an empty list, countryCode stays null but status is still OK.
                Geocoder geocoder = new Geocoder(ctx, Locale.getDefault());
                try
                {
                    List<Address> listLocations = geocoder.getFromLocation(
                            loc.latitude,
                            loc.longitude,
                            1);
                    if (listLocations != null && listLocations.size() > 0)
                    {
                        loc.countryCode = listLocations.get(0)
                                .getCountryCode();
                    }
                }
                catch (IOException exception)
                {
                    Logger.w(TAG, "Failed to get country code from location");
                }
                status = StatusCode.OK;
            }
            // The local status shadows the field inside this block, so the result must be copied
            // back here.
            this.status = status;
        }
        // The default Gson used below leaves null fields out of the JSON, so a failure carries
        // only the numeric status.
        loc.status = this.status.getCode();
        exts.addExtension("dorrotro.uaf.location", new Gson().toJson(loc), false);
        // Cleared so that a second finish without a new start adds nothing.
        shouldSend = false;
    }

    @Override
    public void onFailure(Exception e)
    {
        Logger.w(TAG, "Connection failed. Error Code: " + e.getMessage());
        // Releases without touching lastLocation, so finish stops waiting and falls back to
        // classifying the providers.
        locationReady.release();
    }

    @Override
    public void start(IExtensionList exts,
            HashMap<ExtProcParamKey, String> params)
    {

        // Reset first, so any mode other than 0, 2 or 3 leaves sending off.
        shouldSend = false;
        boolean containsLocationExtension = (exts.getExtension("dorrotro.uaf.location") != null);

        String extensionOptype = params.get(ExtProcParamKey.EXT_OP_TYPE);
        // Mode ordinal: 0 always send, 2 only if requested, 3 only if permission is granted
        switch (ExtensionConfigHelper.getConfigExtensionMode(
                appContext, AppSDKConfig.Key.sendLocation.toString(), extensionOptype).ordinal())
        {
        case 0:
            shouldSend = true;
            break;
        case 2:
            if (containsLocationExtension)
                shouldSend = true;
            break;
        case 3:
            if (hasLocationPermission())
                shouldSend = true;
            break;
        }
        if (shouldSend)
        {
            // OK means the fused request is still expected. Each early return below replaces it
            // with the reason finish will report.
            status = StatusCode.OK;
            // If we should send then we want to send a new update.
            if (containsLocationExtension)
                exts.removeExtension("dorrotro.uaf.location");

            Context ctx = this.appContext;

            KeyguardManager km = (KeyguardManager) ctx
                    .getSystemService(Context.KEYGUARD_SERVICE);
            // A locked device is reported as NO_APP_PERMISSION without checking or requesting
            // permission.
            if (km != null && km.inKeyguardRestrictedInputMode())
            {
                this.status = StatusCode.NO_APP_PERMISSION;
                Logger.w(TAG,
                        "status: NO_APP_PERMISSION, reason: The device is locked");
                return;
            }

            boolean hasLocationPermission = false;
            Context appContext = this.appContext;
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
                // The lock is held across the check, the prompt and the re-check, so two trackers
                // never prompt at the same time.
                hasLocationPermission = hasLocationPermission();
                // Below API 23 (M) no prompt is launched. The second check picks up a grant that
                // is in place once startActivityForResult returns.
                if (!hasLocationPermission
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    Intent i = new Intent(appContext, HelperActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    ActivityStarter.startActivityForResult(appContext, i, null, 0);
                    hasLocationPermission = hasLocationPermission();
                }
            }
            finally
            {
                permissionLock.release();
            }

            if (!hasLocationPermission)
            {
                this.status = StatusCode.NO_APP_PERMISSION;
                Logger.w(TAG,
                        "status: NO_APP_PERMISSION, reason: User has disabled location visibility");
                return;
            }

            boolean googleServicesAreAvailable = false;

            int iAvailable = com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this.appContext);

            // Any result other than SUCCESS counts as unavailable, so no location request is made.
            if (iAvailable != ConnectionResult.SUCCESS)
            {
                Logger.w(TAG, "Connection to Google Play Serviced has failed. "
                        + iAvailable);
            }
            else
            {
                googleServicesAreAvailable = true;
            }
            if (!googleServicesAreAvailable)
            {
                this.status = StatusCode.LOCATION_SERVICES_NOT_INSTALLED;
                Logger.w(TAG,
                        "status: LOCATION_SERVICES_NOT_INSTALLED, reason: GooglePlayServices unavailable");
                return;
            }

            FusedLocationProviderClient locationClient = LocationServices.getFusedLocationProviderClient(this.appContext);
            // Draining permits and clearing lastLocation before the request means finish sees only
            // the outcome of this request, not an earlier one.
            locationReady.drainPermits();
            lastLocation = null;
            // This asks for the cached last known location rather than a new fix, and it can
            // succeed with null, which finish treats like no location.
            locationClient.getLastLocation().addOnSuccessListener(this).addOnFailureListener(this);
        }
    }

    @Override
    public void onSuccess(Location loc)
    {
        // loc can be null when no location is cached. Release either way so that finish does not
        // wait out the full timeout.
        lastLocation = loc;
        locationReady.release();
    }

    /**
     * Return values for the Location extension
     * 
     * 
     */
    public enum StatusCode
    {
        /**
         * Location tracking succeeded
         */
        OK(0, "Location fetched successfully."),
        /**
         * Unknown / unspecified error
         */
        UNKNOWN(1, "Unknown error has occurred."),
        /**
         * Location sensor not available
         */
        LOCATION_SENSOR_UNAVAILABLE(2, "Location sensor is not available."),
        /**
         * Location services not installed
         */
        LOCATION_SERVICES_NOT_INSTALLED(3, "Location services not installed."),
        /**
         * Location signal not available
         */
        LOCATION_SIGNAL_UNAVAILABLE(4, "Location signal is not available."),
        /**
         * Permission denied for location signal
         */
        NO_APP_PERMISSION(5, "Permission denied for location signal.");

        private final int code;
        private final String description;

        private StatusCode(int code, String description)
        {
            this.code = code;
            this.description = description;
        }

        /**
         * Fetch the numeric code.
         * 
         * @return
         *         The numeric code.
         */
        public int getCode()
        {
            return this.code;
        }

        /**
         * Returns the English description.
         * 
         * @return
         *         The English description.
         */
        public String getDescription()
        {
            return this.description;
        }
    }

    /**
     * Location parameters, exported to JSON as the location extension data.
     * 
     * 
     */
    public static class LocationParams
    {
        /**
         * Latitude as degrees
         */
        @Expose
        public Double latitude;
        /**
         * Longitude as degrees
         */
        @Expose
        public Double longitude;
        /**
         * Accuracy in meters
         */
        @Expose
        public Float accuracy;

        /**
         * Country code of the first geocoder match; null when geocoding fails or finds nothing.
         */
        @Expose
        public String countryCode;
        /**
         * Value of StatusCode.getCode(). Being a primitive, it is always written, and it is 0 for
         * OK.
         */
        @Expose
        public int status;
    }
}

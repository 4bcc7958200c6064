/*
 * Adds a SafetyNet attestation extension in two phases on the same instance. start checks the
 * configured mode, Play services availability, the configured API key and the final-challenge
 * params. It then builds a nonce from a hash of those params and calls the SafetyNet attest API
 * asynchronously. onSuccess stores the JWS result and onFailure stores "a", and both release a
 * semaphore. finish, when a request is pending, waits up to 5 s if no result is set yet and then
 * adds "fido.uaf.safetynet" with whatever result holds. Failures detected in start set result at
 * once, so finish does not wait for them.
 */
package com.dorrotro.android.client.extension;

import android.content.Context;
import android.util.Base64;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dorrotro.android.client.utils.AppSDKConfig;
import com.dorrotro.android.client.utils.Charsets;
import com.dorrotro.android.client.utils.Logger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Extension: SafetyNet attestation
 * <p>
 * Requires a Google API key, provided with the googleApiKey field name in the SDK configuration.
 * </p>
 * 
 * 
 */
public class SafetyNetHelper implements IExtensionProcessor, OnSuccessListener<SafetyNetApi.AttestationResponse>, OnFailureListener
{

    /**
     * Logging tag
     */
    private static final String TAG = SafetyNetHelper.class.getSimpleName();

    /**
     * Fair semaphore with no permits. Each callback releases one, and finish waits on it.
     */
    private final Semaphore attestationReady = new Semaphore(0, true);
    private final Context context;
    /**
     * Volatile, so a value written by a callback is seen by the thread that runs finish.
     */
    private volatile String result = null;
    /**
     * Set by a start that passes the mode check, and cleared when finish adds the extension.
     */
    private boolean pending;

    /**
     * SafetyNetHelper constructor
     *
     * @param context
     *            context of the app
     */
    public SafetyNetHelper(Context context)
    {
        this.context = context;
        this.pending = false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void finish(IExtensionList exts, HashMap<ExtProcParamKey, String> params)
    {
        if (pending)
        {
            // A non-null result means start failed synchronously or a callback has already
            // arrived, so there is no need to wait.
            if (result == null)
            {
                try
                {
                    // Waits at most 5000 ms. On timeout or interruption, result becomes "a" so the
                    // extension still gets a value.
                    if (!this.attestationReady.tryAcquire(5000, TimeUnit.MILLISECONDS))
                    {
                        Logger.e(TAG, "Failed to acquire semaphore");
                        this.result = "a"; // Got to add a result
                    }
                }
                catch (InterruptedException e)
                {
                    Logger.e(TAG, "SafetyNet attestation process was interrupted.", e);
                    this.result = "a";
                }
            }

            exts.addExtension("fido.uaf.safetynet", this.result, false);

            pending = false;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onFailure(Exception e)
    {
        Logger.e(TAG, "Failed to get attestation result.", e);
        // result is set before the release, so finish reads it as soon as its wait returns.
        this.result = "a";
        this.attestationReady.release();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void start(IExtensionList exts, HashMap<ExtProcParamKey, String> params)
    {
        boolean remove = (exts.getExtension("fido.uaf.safetynet") != null);

        String exop = params.get(ExtProcParamKey.EXT_OP_TYPE);
        // Mode ordinal: 0 and 3 always send, 1 disabled, 2 only if requested
        switch (ExtensionConfigHelper
                .getConfigExtensionMode(this.context, AppSDKConfig.Key.sendSafetyNet.toString(), exop).ordinal())
        {
        case 0:

            break;
        // Disabled mode returns before pending is set, so finish adds nothing. The log line
        // appears only when the request carried the extension.
        case 1:
            if (remove) Logger.i(TAG, "SafetyNet extension processing disabled");
            return;
        case 2:
            // In mode 2, nothing is sent unless the incoming list already holds the extension.
            if (!remove) return;
            break;
        case 3:

            break;
        // Any other mode skips attestation too.
        default:
            return;
        }

        // Clearing result and draining permits discards anything left from an earlier request
        // before the new one begins.
        this.pending = true;
        this.result = null;
        this.attestationReady.drainPermits();

        // The requested entry is removed so that finish adds a new value in its place.
        if (remove) exts.removeExtension("fido.uaf.safetynet");

        int availability = com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this.context);
        if (availability != ConnectionResult.SUCCESS)
        {
            // Missing, outdated, disabled or invalid services and an unavailable API give "p", and
            // every other error code gives "a".
            switch (availability)
            {
                case ConnectionResult.SERVICE_MISSING:
                case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                case ConnectionResult.SERVICE_DISABLED:
                case ConnectionResult.SERVICE_INVALID:
                case ConnectionResult.API_UNAVAILABLE:
                    Logger.w(TAG, "Google play services is not available");
                    this.result = "p";
                    break;
                default:
                    Logger.w(TAG, "Google play services connection error: " + availability);
                    this.result = "a";
                    break;
            }
        }
        else
        {
            JsonElement keyElement = AppSDKConfig
                    .getInstance(context).get(AppSDKConfig.Key.googleApiKey);

            // A JSON null key ends with "a" without calling the API.
            if (keyElement.isJsonNull())
            {
                this.result = "a";
                Logger.e(TAG, "Google API key is not provided, " +
                        "API key should be added in mfac_config.json with googleApiKey field name.");
            }
            else
            {
                String fcParamsStr = params.get(ExtProcParamKey.FC_PARAMS_KEY);
                if (fcParamsStr == null)
                {
                    this.result = "a";
                    Logger.e(TAG, "FC_PARAMS_KEY is not set");
                }
                else
                {
                    // Nonce is a JSON object holding the url-safe base64 SHA-256 hash of the final challenge params
                    byte[] fcParamsBytes = fcParamsStr.getBytes(Charsets.utf8Charset);
                    byte[] requestNonce = null;

                    try
                    {
                        // Example: for the params string s, the nonce is the UTF-8 text
                        // {"hashAlg":"S256","fcHash":h}. Here h is the unpadded url-safe base64 of
                        // the 32-byte digest of s, which is 43 characters.
                        MessageDigest hash = MessageDigest.getInstance("SHA256");
                        byte[] fcHash = hash.digest(fcParamsBytes);
                        byte[] fcHashB64 = Base64.encode(fcHash, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);

                        JsonObject clientData = new JsonObject();
                        clientData.addProperty("hashAlg", "S256");
                        clientData.addProperty("fcHash", new String(fcHashB64, Charsets.utf8Charset));

                        requestNonce = clientData.toString().getBytes(Charsets.utf8Charset);
                    }
                    catch (NoSuchAlgorithmException e)
                    {
                        Logger.e(TAG, "Failed to calculate nonce", e);
                    }

                    // A NoSuchAlgorithmException leaves the nonce null, which ends with "a".
                    if (requestNonce == null)
                    {
                        Logger.e(TAG, "Failed to create nonce");
                        this.result = "a";
                    }
                    else
                    {
                        // The outcome arrives later through onSuccess or onFailure. Until then
                        // result stays null and finish will wait for it.
                        SafetyNet.getClient(context).attest(requestNonce, keyElement.getAsString())
                                .addOnSuccessListener(this)
                                .addOnFailureListener(this);
                    }
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSuccess(SafetyNetApi.AttestationResponse result)
    {
        // The JWS string is stored before the release, so finish adds it unchanged.
        this.result = result.getJwsResult();
        this.attestationReady.release();
    }
}

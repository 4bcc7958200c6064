package com.dorrotro.android.client.utils;

import android.content.Context;
import android.content.res.Resources;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Manages configuration values loaded from the bundled defaults and the mfac_config resource
 */
public class AppSDKConfig {

    /**
     * List of known configuration keys
     */
    public enum Key {
        usePreloadedOnly,
        useAidlService,
        customClient,
        sendSafetyNet,
        sendLocation,
        sendWifiSSID,
        sendKSAttestation,
        sendJailBreakRiskSignal,
        asmSelectionEnabled,
        allowedSslProtocols,
        clientOrder,
        duplicateAuthenticatorSets,
        multiProtocolSupport,
        customExtensions,
        asmFixes,
        sendFakeUVI,
        pinConfig,
        allowedBrowsers,
        startOnNotification,
        requestTimeout,
        enableRsa,
        expireKeysIn2038,
        googleApiKey,
        strictUpv10,
        defaultExtensions,
        fingerprintUI,
        pinSha256Only,
        useRemoteASM,
        conformanceTestEnabled,
        publicSuffixList,
        fido2ExcludeCredentials,
        keyguardValidityDuration,
        inactivityTimeout,
        adaptiveTimeout
    }

    private static AppSDKConfig _instance = null;

    private final JsonObject config = new JsonObject();

    /**
     * Defaults load first and mfac_config second, so values from the raw resource override the
     * bundled defaults. A missing or unreadable file just leaves the earlier values in place.
     */
    private AppSDKConfig(Context ctx) {
        loadDefaults(ctx);
        loadRawConfig(ctx);
    }

    /**
     * Gets single instance of the AppSDKConfig object
     *
     * @param ctx an application context
     * @return singleton instance of this class
     */
    public static AppSDKConfig getInstance(Context ctx) {
        // The context is used only by the call that creates the instance; later calls ignore the
        // context they pass.
        if (_instance == null) {
            synchronized (AppSDKConfig.class) {
                if (_instance == null) {
                    _instance = new AppSDKConfig(ctx);
                }
            }
        }
        return _instance;
    }

    /**
     * Gets a configuration value identified by the Key
     *
     * @param key the Key for the configuration value
     * @return configuration value
     */
    public synchronized JsonElement get(Key key) {
        // Returns a copy, so a caller changing the result cannot alter the stored configuration.
        // An unknown key returns null.
        return copyElement(config.get(key.name()));
    }

    /**
     * Sets a configuration value identified by the Key
     *
     * @param key   the Key for the configuration value
     * @param value configuration value
     */
    public synchronized void set(Key key, JsonElement value) {
        // The value is copied before storing, so later changes to the caller's element do not
        // reach the configuration.
        storeValue(key.name(), copyElement(value));
    }

    /**
     * Gets a configuration value identified by the string key
     *
     * @param key the string key for the configuration value
     * @return configuration value
     */
    public synchronized JsonElement get(String key) {
        return copyElement(config.get(key));
    }

    /**
     * Sets a configuration value identified by the string key
     *
     * @param key   the string key for the configuration value
     * @param value configuration value
     */
    public synchronized void set(String key, JsonElement value) {
        storeValue(key, copyElement(value));
    }

    /**
     * Deep copy made by serialising and reparsing the element; null stays null.
     */
    private JsonElement copyElement(JsonElement el) {
        if (el != null)
            return JsonParser.parseString(el.toString());
        return null;
    }

    /**
     * Shallow merge that changes dst in place: each top-level key of src replaces the one in dst,
     * and nested objects are replaced whole. Both arguments must be JSON objects. Example: dst
     * {a:1,b:2}, src {b:3,c:4} gives {a:1,b:3,c:4}.
     */
    private JsonElement mergeObjects(JsonElement _dst, JsonElement _src) {
        JsonObject src = _src.getAsJsonObject();
        JsonObject dst = _dst.getAsJsonObject();

        for (Map.Entry<String, JsonElement> e : src.entrySet()) {
            dst.add(e.getKey(), e.getValue());
        }
        return dst;
    }

    private void storeValue(String key, JsonElement value) {
        config.add(key, value);
        Logger.i("ConfigReporter", key + ": " + config.get(key));
    }

    private void loadDefaults(Context ctx) {
        try {
            InputStream is = ctx.getAssets().open("mfac_config_defaults.json");

            int size = is.available();
            byte[] buffer = new byte[size];

            is.read(buffer);
            is.close();

            // The defaults file must hold a JSON object at its top level.
            JsonObject json = (JsonObject) JsonParser.parseString(new String(buffer, StandardCharsets.UTF_8));
            // Defaults are added directly rather than through storeValue, so they are not logged.
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                config.add(entry.getKey(), entry.getValue());
            }

        } catch (IOException | JsonParseException ex) {
            // Entries are added only after the whole file parses, so on failure no default is
            // stored.
            Logger.w("AppSDKConfig", "Could not read mfac_config_defaults configuration file");
        }
    }

    private void loadRawConfig(Context ctx) {

        InputStreamReader ris;
        try {
            Resources res = ctx.getResources();
            // getIdentifier returns 0 when the resource does not exist, and openRawResource then
            // throws NotFoundException, which is handled below.
            int id = res.getIdentifier("mfac_config", "raw", ctx.getPackageName());
            ris = new InputStreamReader(res.openRawResource(id), Charsets.utf8Charset);
        } catch (Resources.NotFoundException ex) {
            Logger.w("AppSDKConfig", "mfac_config configuration file not found");
            return;
        }

        try {
            JsonObject json = (JsonObject) JsonParser.parseReader(ris);

            Logger.i("ConfigReporter", "--- Read from mfac_config ---");
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                String key = entry.getKey();
                JsonElement value = entry.getValue();

                // Only pinConfig and fingerprintUI are merged key by key into their defaults. Any
                // other key replaces its default whole.
                if ((Key.pinConfig.name().equals(key) ||
                        Key.fingerprintUI.name().equals(key)) && config.get(key) != null) {

                    value = mergeObjects(config.get(key), value);
                }
                storeValue(key, value);
            }
            Logger.i("ConfigReporter", "-----------------------------");
        } catch (JsonParseException ex) {
            Logger.w("AppSDKConfig", "Could not read mfac_config configuration file");
        } finally {
            // The reader is closed whether or not parsing succeeded.
            try {
                ris.close();
            } catch (IOException ex) {
                Logger.w("AppSDKConfig", "Could not close mfac_config configuration file");
            }
        }
    }
}

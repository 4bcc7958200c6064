/*
 * Stand-in for the FIDO client SDK (not served by any registry): the fingerprint sheet's settings,
 * read from the "fingerprintUI" entry of the client configuration (AppSDKConfig):
 * {"useBottomSheetDialog": bool, "devices": {"<model>": "<mode>"}}.
 */
package com.dorrotro.android.client.asm.json;

import android.content.Context;
import android.os.Build;

import com.dorrotro.android.client.utils.AppSDKConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class FingerprintUIConfig {
    public boolean useBottomSheetDialog;
    private JsonObject devices;

    public static FingerprintUIConfig getConfig(Context context) {
        FingerprintUIConfig config = new FingerprintUIConfig();
        JsonElement entry = AppSDKConfig.getInstance(context).get(AppSDKConfig.Key.fingerprintUI);
        if (entry != null && entry.isJsonObject()) {
            JsonObject object = entry.getAsJsonObject();
            config.useBottomSheetDialog = object.has("useBottomSheetDialog") && object.get("useBottomSheetDialog").getAsBoolean();
            config.devices = object.has("devices") ? object.getAsJsonObject("devices") : null;
        }
        return config;
    }

    /** The sheet's mode for this device model ("hide", "no_icon" ...), "default" when none is set. */
    public String getModeForDeviceIfExists(Context context) {
        if (devices != null && devices.has(Build.MODEL)) {
            return devices.get(Build.MODEL).getAsString();
        }
        return "default";
    }
}

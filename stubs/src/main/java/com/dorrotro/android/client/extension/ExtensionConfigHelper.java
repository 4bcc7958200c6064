/*
 * Stand-in for the FIDO client SDK (not served by any registry): when an extension processor sends its
 * data, from the client configuration entry it names (AppSDKConfig): true or "always", false or
 * "never", "if_requested", "if_permitted", or an object holding one of these per operation type.
 */
package com.dorrotro.android.client.extension;

import android.content.Context;

import com.dorrotro.android.client.utils.AppSDKConfig;
import com.google.gson.JsonElement;

import java.util.Locale;

public final class ExtensionConfigHelper {
    public enum Mode {
        ALWAYS,
        NEVER,
        IF_REQUESTED,
        IF_PERMITTED
    }

    private ExtensionConfigHelper() {
    }

    public static Mode getConfigExtensionMode(Context context, String key, String opType) {
        JsonElement value = AppSDKConfig.getInstance(context).get(key);
        if (value != null && value.isJsonObject() && opType != null) {
            value = value.getAsJsonObject().get(opType);
        }
        if (value == null || !value.isJsonPrimitive()) {
            return Mode.NEVER;
        }
        if (value.getAsJsonPrimitive().isBoolean()) {
            return value.getAsBoolean() ? Mode.ALWAYS : Mode.NEVER;
        }
        return Mode.valueOf(value.getAsString().toUpperCase(Locale.ROOT));
    }
}

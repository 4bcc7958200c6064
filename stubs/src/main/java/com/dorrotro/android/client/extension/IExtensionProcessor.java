/*
 * Stand-in for the FIDO client SDK (not served by any registry): a processor that adds device data
 * (location, Wi-Fi name, attestation) to a request's extensions before it goes out.
 */
package com.dorrotro.android.client.extension;

import java.util.HashMap;

public interface IExtensionProcessor {
    void start(IExtensionList exts, HashMap<ExtProcParamKey, String> params);

    void finish(IExtensionList exts, HashMap<ExtProcParamKey, String> params);
}

/*
 * Stand-in for the FIDO client SDK (not served by any registry): makes the protocol client, a UAF
 * client with one on-device authenticator (UafClient).
 */
package com.dorrotro.android.client.appsdk;

public final class AppSDKFactory {
    private AppSDKFactory() {
    }

    public static IAppSDK createInstance(ProtocolType protocolType) {
        return new UafClient();
    }
}

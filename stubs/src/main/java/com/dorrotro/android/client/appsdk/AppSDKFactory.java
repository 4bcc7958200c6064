package com.dorrotro.android.client.appsdk;

import android.content.Context;

/**
 * Stand-in for the FIDO client SDK (not served by any registry). A plain stand-in, not a rebuild:
 * the UAF client it makes starts, but the device has no UAF authenticator, so every operation and
 * message fails (the app then reports that fingerprint login is not available).
 */
public final class AppSDKFactory {
    private AppSDKFactory() {
    }

    public static IAppSDK createInstance(ProtocolType protocolType) {
        return new IAppSDK() {
            private boolean initialized;

            @Override
            public ResultType init(Context context) {
                if (initialized) {
                    return ResultType.ALREADY_INITIALIZED;
                }
                initialized = true;
                return ResultType.SUCCESS;
            }

            @Override
            public AppSDK2.ResponseData process(AppSDK2.RPData requestData, String message) {
                return new AppSDK2.ResponseData(ResultType.FAILURE, null);
            }
        };
    }
}

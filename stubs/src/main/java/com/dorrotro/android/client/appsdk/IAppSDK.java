/*
 * Stand-in for the FIDO client SDK (not served by any registry): one protocol client.
 */
package com.dorrotro.android.client.appsdk;

import android.content.Context;

public interface IAppSDK {
    ResultType init(Context context);

    AppSDK2.ResponseData process(AppSDK2.RPData requestData, String message);
}

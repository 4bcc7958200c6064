/*
 * Stand-in for the FIDO client SDK (not served by any registry): the screen that shows a transaction
 * (text or PNG, Base64) for the user to confirm or decline.
 */
package com.dorrotro.android.client.utils;

import android.content.Context;

import java.util.Map;

public interface ITransactionUI {
    Outcome openUI(Context context, String base64Confirmation, String contentType, Map<String, String> options);
}

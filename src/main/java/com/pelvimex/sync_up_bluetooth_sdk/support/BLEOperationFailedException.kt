/*
 * Concrete GATT exception whose message buildMessage builds from the given context, operation,
 * codes and detail.
 */
package com.pelvimex.sync_up_bluetooth_sdk.support

import android.content.Context

class BLEOperationFailedException(
    context: Context,
    operation: String,
    code: Int = -1,
    subCode: Int = -1,
    subMessage: String = ""
) : BLEGattException(
    buildMessage(context, operation, code, subCode, subMessage)
)

/*
 * Parcelable status with its message, passable in Android bundles.
 */
package com.pelvimex.sync_up_mobile_signalr_sdk.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SignalRConnectionMessage(val status: String, val statusMessage: String) : Parcelable

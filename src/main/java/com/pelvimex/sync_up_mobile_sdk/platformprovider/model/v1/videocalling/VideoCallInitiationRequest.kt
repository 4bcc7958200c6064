/*
 * Carries a device id and an msisdn through an Android Parcel as two strings in a row.
 * createFromParcel must read them in exactly the order writeToParcel writes them.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.videocalling

import android.os.Parcel
import android.os.Parcelable

data class VideoCallInitiationRequest(
  val deviceId:String,
  val msisdn:String
):Parcelable{

  /**
   * Zero means no file descriptors are marshalled.
   */
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    with(parcel) {
      writeString(deviceId)
      writeString(msisdn)
    }
  }

  companion object CREATOR : Parcelable.Creator<VideoCallInitiationRequest> {
    override fun createFromParcel(parcel: Parcel): VideoCallInitiationRequest {
      // Arguments evaluate left to right, so the first string read becomes deviceId and the second
      // becomes msisdn. Swapping them would silently exchange the values.
      return VideoCallInitiationRequest(
        parcel.readString()!!,
        parcel.readString()!!
      )
    }

    override fun newArray(size: Int): Array<VideoCallInitiationRequest?> {
      return arrayOfNulls(size)
    }
  }
}

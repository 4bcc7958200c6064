/*
 * Bundles a device ACS id, a UserACSToken and a contact id into one Parcel as four strings in a
 * row: deviceAcsId, token, expiration, contactId. The nested token is handled by its own writer
 * and creator, so its layout is defined in one place.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.videocalling

import android.os.Parcel
import android.os.Parcelable

data class VideoCallInitiationResponse(
  val deviceAcsId: String,
  val userAcsToken: UserACSToken,
  val contactId: String
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    with(parcel) {
      writeString(deviceAcsId)
      // The token is written inline, without a class name header
      userAcsToken.writeToParcel(this, flags)
      writeString(contactId)
    }
  }

  companion object CREATOR : Parcelable.Creator<VideoCallInitiationResponse> {
    override fun createFromParcel(parcel: Parcel): VideoCallInitiationResponse {
      // The token creator is called directly because no class header was written. It consumes
      // exactly the two middle strings before contactId is read.
      return VideoCallInitiationResponse(
        parcel.readString()!!,
        UserACSToken.CREATOR.createFromParcel(parcel),
        parcel.readString()!!
      )
    }

    override fun newArray(size: Int): Array<VideoCallInitiationResponse?> {
      return arrayOfNulls(size)
    }
  }
}

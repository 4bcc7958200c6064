/*
 * Holds a token string and its expiration string. It writes them to an Android Parcel as two
 * strings, token first, and reads them back in that same order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.videocalling

import android.os.Parcel
import android.os.Parcelable

data class UserACSToken(
  val token: String,
  val expiration: String
):Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    with(parcel) {
      writeString(token)
      writeString(expiration)
    }
  }

  companion object CREATOR : Parcelable.Creator<UserACSToken> {
    override fun createFromParcel(parcel: Parcel): UserACSToken {
      // Reads in write order. A null string in either slot throws at the !! assertion.
      return UserACSToken(
        parcel.readString()!!,
        parcel.readString()!!
      )
    }

    override fun newArray(size: Int): Array<UserACSToken?> {
      return arrayOfNulls(size)
    }
  }
}

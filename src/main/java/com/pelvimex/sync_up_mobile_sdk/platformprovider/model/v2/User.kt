/*
 * Pairs a UserProfile with an ApplicationProfile and parcels them without any header. Each part
 * writes itself in turn and is rebuilt by its own CREATOR from the same position, so the read
 * order must match the write order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2

import android.os.Parcel
import android.os.Parcelable

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.ApplicationProfile
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.UserProfile

data class User(
  val userProfile: UserProfile,
  val applicationProfile: ApplicationProfile
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // User adds nothing of its own, so the parcel holds only the two profiles' data, back to back.
    userProfile.writeToParcel(parcel, flags)
    applicationProfile.writeToParcel(parcel, flags)
  }

  companion object CREATOR : Parcelable.Creator<User> {
    override fun createFromParcel(parcel: Parcel): User {
      // userProfile is read first to match writeToParcel. The application profile starts where the
      // user profile's creator stopped.
      return User(
        UserProfile.CREATOR.createFromParcel(parcel),
        ApplicationProfile.CREATOR.createFromParcel(parcel)
      )
    }

    override fun newArray(size: Int): Array<User?> {
      return arrayOfNulls(size)
    }
  }
}

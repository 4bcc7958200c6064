/*
 * Describes one product carousel entry: its product, three drawable resource ids, accessibility
 * and description text, and a link. It is Parcelable so that a list of entries can be passed
 * between Android components. Fields are written and read back in one fixed order.
 */
package com.pelvimex.sync_up_ui_sdk.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose

data class CarouselItem(
    @Expose val product: Product,
    @Expose val imageId: Int,
    @Expose val header: Int,
    @Expose val content: Int,
    @Expose val accessibilityTitle: String,
    @Expose val description: String,
    @Expose val uri: Uri
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // The product is written by name and rebuilt with Product.valueOf, which throws if the
        // name matches no constant.
        writeString(product.name)
        writeInt(imageId)
        writeInt(header)
        writeInt(content)
        writeString(accessibilityTitle)
        writeString(description)
        writeParcelable(uri, flags)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<CarouselItem> {
            override fun createFromParcel(parcel: Parcel): CarouselItem {
                return with(parcel) {
                    CarouselItem(
                        product = Product.valueOf(readString()!!),
                        imageId = readInt(),
                        header = readInt(),
                        content = readInt(),
                        accessibilityTitle = readString()!!,
                        description = readString()!!,
                        uri = readParcelable(CarouselItem::class.java.classLoader)!!
                    )
                }
            }

            override fun newArray(size: Int): Array<CarouselItem?> = arrayOfNulls(size)
        }
    }
}

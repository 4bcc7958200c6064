/*
 * Holds the show or hide switches for a view and an optional UserCustomDetails, and passes them
 * between Android components as a Parcelable. All eight switches default to true, so a freshly
 * built instance shows everything. writeToParcel and the Parcel constructor use one fixed order:
 * seven flag bytes, then customDetails, then showButton. Any field that is added or moved must
 * change both sides in step, or every later value is read from the wrong slot.
 */
package com.valsaro.nalactivitysdk.models;

import android.os.Parcel;
import android.os.Parcelable;

public class NalView implements Parcelable {

    public boolean showTitle = true;

    public boolean showSubtitle = true;

    public boolean showCta = true;

    public boolean showIcon = true;

    public boolean showImage = true;

    public boolean showDescription = true;

    public boolean showFooter = true;

    /**
     * May be null; writeParcelable records null and readParcelable then returns null, so the round
     * trip keeps it.
     */
    public UserCustomDetails customDetails;

    /**
     * Has a getter but no setter; callers change it through the public field.
     */
    public boolean showButton = true;


    public UserCustomDetails getCustomDetails() {
        return customDetails;
    }

    public boolean getShowFooter(){
        return showFooter;
    }

    public boolean getShowButton(){
        return showButton;
    }

    public boolean getShowCta() {
        return showCta;
    }

    public boolean getShowIcon() {
        return showIcon;
    }

    public boolean getShowDescription() {
        return showDescription;
    }

    public boolean getShowTitle() {
        return showTitle;
    }

    public boolean getShowImage(){
        return showImage;
    }

    public boolean getShowSubtitle(){
        return showSubtitle;
    }

    public void setShowFooter(boolean showFooter){
        this.showFooter = showFooter;
    }


    public void setShowCta(boolean showCta) {
        this.showCta = showCta;
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    public void setShowDescription(boolean showDescription) {
        this.showDescription = showDescription;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }

    public void setShowSubtitle(boolean showSubtitle) {
        this.showSubtitle = showSubtitle;
    }

    public void setCustomDetails(UserCustomDetails customDetails) {
        this.customDetails = customDetails;
    }

    public NalView() {
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean takes one byte, 1 for true and 0 for false; the read side treats any
        // non-zero byte as true.
        dest.writeByte((byte) (showTitle ? 1 : 0));
        dest.writeByte((byte) (showSubtitle ? 1 : 0));
        dest.writeByte((byte) (showCta ? 1 : 0));
        dest.writeByte((byte) (showIcon ? 1 : 0));
        dest.writeByte((byte) (showImage ? 1 : 0));
        dest.writeByte((byte) (showDescription ? 1 : 0));
        dest.writeByte((byte) (showFooter ? 1 : 0));
        // Written between the flags and showButton, so the read side must read it in this same
        // position.
        dest.writeParcelable(customDetails, flags);
        dest.writeByte((byte) (showButton ? 1 : 0));
    }

    public NalView(Parcel in) {
        showTitle = in.readByte() != 0;
        showSubtitle = in.readByte() != 0;
        showCta = in.readByte() != 0;
        showIcon = in.readByte() != 0;
        showImage = in.readByte() != 0;
        showDescription = in.readByte() != 0;
        showFooter = in.readByte() != 0;
        // The class loader of UserCustomDetails lets Parcel find that class's CREATOR when
        // unparcelling.
        customDetails = in.readParcelable(UserCustomDetails.class.getClassLoader());
        showButton = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild instances; both methods hand off to the
     * Parcel constructor or plain array creation.
     */
    public static final Creator<NalView> CREATOR = new Creator<NalView>() {
        @Override
        public NalView createFromParcel(Parcel in) {
            return new NalView(in);
        }

        @Override
        public NalView[] newArray(int size) {
            // The array's elements start as null; Android fills them while unparcelling.
            return new NalView[size];
        }
    };
}

/*
 * Carries the styled texts for a custom view (title, subtitle, body and footer), along with a
 * label, an enabled flag and a nested UserNotMeCustomNal, and parcels them with their spans
 * through TextUtils. The main constructor puts empty defaults in place of null title, subtitle,
 * body and not-me details. The label and footer stay null when none are given. The Parcel
 * constructor reads fields back in the same order writeToParcel writes them.
 */
package com.valsaro.nalactivitysdk.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

public class UserCustomDetails implements Parcelable {

    public SpannableStringBuilder titleText;
    public SpannableStringBuilder subtitleText;
    public SpannableStringBuilder bodyText;
    public String label;
    /**
     * Defaults to false; only an explicit true in the constructor changes it.
     */
    public boolean enabled = false;
    public UserNotMeCustomNal notMeDetails;
    public SpannableStringBuilder footerText;

    public SpannableStringBuilder getFooterText(){
        return footerText;
    }

    public String getLabel() {
        return label;
    }

    public SpannableStringBuilder getSubtitleText() {
        return subtitleText;
    }

    public SpannableStringBuilder getTitleText() {
        return titleText;
    }

    public SpannableStringBuilder getBodyText() {
        return bodyText;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public UserNotMeCustomNal getNotMeDetails() {
        return notMeDetails;
    }
    /**
     * The enabled argument is a boxed Boolean, so null is accepted; for example, null, false and
     * true give false, false and true.
     */
    public UserCustomDetails(SpannableStringBuilder titleText, SpannableStringBuilder subtitleText, SpannableStringBuilder text, String label, Boolean enabled, UserNotMeCustomNal notMeDetails, SpannableStringBuilder footerText) {

        // all empty defaults share one builder
        SpannableStringBuilder empty = new SpannableStringBuilder("");
        // Title, subtitle, body and the not-me text all start out as one shared builder, so
        // editing one of them in place also changes any other that kept the default.
        this.titleText = empty;
        this.subtitleText = empty;
        this.bodyText = empty;
        this.notMeDetails = new UserNotMeCustomNal(empty);

        if (titleText != null) {
            this.titleText = titleText;
        }

        if (subtitleText != null) {
            this.subtitleText = subtitleText;
        }

        if (text != null) {
            this.bodyText = text;
        }

        if (enabled != null && enabled) {
            this.enabled = enabled;
        }

        // Unlike the text fields, the label gets no empty default and stays null.
        if (label != null) {
            this.label = label;
        }

        if (notMeDetails != null) {
            this.notMeDetails = notMeDetails;
        }
        // The footer likewise stays null when none is given, which is why the Parcel constructor
        // handles a null footer.
        if (footerText != null) {
            this.footerText = footerText;
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // TextUtils.writeToParcel keeps the text together with its parcelable spans; the order of
        // these writes is the order the Parcel constructor reads.
        TextUtils.writeToParcel(titleText, dest, flags);
        TextUtils.writeToParcel(subtitleText, dest, flags);
        TextUtils.writeToParcel(bodyText, dest, flags);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(label);
        dest.writeParcelable(notMeDetails, flags);
        TextUtils.writeToParcel(footerText, dest, flags);
    }

    public UserCustomDetails(Parcel in) {
        // Each text is copied into a fresh builder, so an unparcelled instance never shares
        // builders the way the main constructor's defaults do.
        titleText = new SpannableStringBuilder(TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in));
        subtitleText = new SpannableStringBuilder(TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in));
        bodyText = new SpannableStringBuilder(TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in));
        enabled = in.readByte() != 0;
        label = in.readString();
        // The nested class's loader lets Parcel find UserNotMeCustomNal's CREATOR.
        notMeDetails = in.readParcelable(UserNotMeCustomNal.class.getClassLoader());
        // the footer is optional and may have been written as null
        CharSequence footer = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        footerText = footer != null ? new SpannableStringBuilder(footer) : null;
    }

    public static final Creator<UserCustomDetails> CREATOR = new Creator<UserCustomDetails>() {
        @Override
        public UserCustomDetails createFromParcel(Parcel in) {
            return new UserCustomDetails(in);
        }

        @Override
        public UserCustomDetails[] newArray(int size) {
            return new UserCustomDetails[size];
        }
    };
}

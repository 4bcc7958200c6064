/*
 * Wraps a single styled text for a "not me" element and parcels it with its spans. A null passed
 * to the main constructor keeps the empty default. The Parcel constructor rebuilds the text into a
 * new builder of its own.
 */
package com.valsaro.nalactivitysdk.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

public class UserNotMeCustomNal implements Parcelable {

    /**
     * Each instance starts with its own empty builder, and the constructor replaces it only when
     * it gets a non-null text.
     */
    public SpannableStringBuilder text = new SpannableStringBuilder("");

    public SpannableStringBuilder getText() {
        return text;
    }

    public UserNotMeCustomNal(SpannableStringBuilder text) {
        if (text != null) {
            this.text = text;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        TextUtils.writeToParcel(text, dest, flags);
    }

    public UserNotMeCustomNal(Parcel in) {
        // Copies the parcelled text into a new builder, so the result is always editable and is
        // not shared with the sender.
        text = new SpannableStringBuilder(TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in));
    }

    public static final Creator<UserNotMeCustomNal> CREATOR = new Creator<UserNotMeCustomNal>() {
        @Override
        public UserNotMeCustomNal createFromParcel(Parcel in) {
            return new UserNotMeCustomNal(in);
        }

        @Override
        public UserNotMeCustomNal[] newArray(int size) {
            return new UserNotMeCustomNal[size];
        }
    };
}

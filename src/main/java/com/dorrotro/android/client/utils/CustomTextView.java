/*
 * Sets every instance of this text view to the system sans-serif family in normal weight,
 * whichever constructor builds it.
 */
package com.dorrotro.android.client.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Applies font for Text Views
 *
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        super(context);
        applyFont();
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont();
    }

    /**
     * Runs after each super call, so this typeface replaces any typeface that XML attributes or a
     * style applied.
     */
    private void applyFont() {
        Typeface tf = Typeface.create("sans-serif", Typeface.NORMAL);
        setTypeface(tf);
    }
}

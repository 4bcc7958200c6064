/*
 * Edit text for PIN entry that catches the Back key before the input method sees it. When a
 * listener is set, it reaches through that listener into PinActivity's views to show the logo,
 * reset the spacing and clear focus.
 */
package com.valsaro.pushhandlersdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

public class PinEditText extends TextInputEditText {
    /**
     * Must be a PinActivity.BackKeyListener despite its wider type, because onKeyPreIme casts it.
     * Null turns the Back handling off.
     */
    public OnKeyImeChangeListener keyImeChangeListener;

    public interface OnKeyImeChangeListener {
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyImeChangeListener != null) {
            PinActivity.BackKeyListener listener = (PinActivity.BackKeyListener) keyImeChangeListener;
            // Back key: show the header again, restore the margins and drop focus from the input
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                listener.activity.binding.logoImage.setVisibility(View.VISIBLE);
                PinActivity activity = listener.activity;
                activity.setViewMargins(activity.binding.pinContainer, 0, 35, 0, 0);
                activity.setViewMargins(activity.binding.titleText, 0, 10, 0, 0);
                listener.activity.binding.pinEditText.clearFocus();
            }
        }
        // Returning false leaves the key unconsumed, so the input method still gets Back as usual,
        // for example to close the keyboard.
        return false;
    }

    public void setKeyImeChangeListener(OnKeyImeChangeListener listener) {
        keyImeChangeListener = listener;
    }

    public PinEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

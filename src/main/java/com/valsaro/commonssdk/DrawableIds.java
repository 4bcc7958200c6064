/*
 * Three fixed int identifiers under drawable names, set once in a static block and never changed,
 * with no logic that checks them.
 */
package com.valsaro.commonssdk;

public final class DrawableIds {
    public static final int progressSpinnerBackground;
    public static final int drawableIdTwo;
    public static final int drawableIdThree;

    static {
        progressSpinnerBackground = 2131231291;
        drawableIdTwo = 2131231479;
        drawableIdThree = 2131231480;
    }
}

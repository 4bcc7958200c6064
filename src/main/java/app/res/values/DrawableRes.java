/*
 * Holds four drawable resource identifiers as int constants, each one greater than the last.
 */
package app.res.values;

public final class DrawableRes {
    public static final int drawableOne = 2130837536;
    public static final int drawableTwo = 2130837537;
    public static final int drawableThree = 2130837538;
    public static final int drawableFour = 2130837539;
}

/*
 * Holds one string resource identifier as a compile-time int constant.
 */
package app.res.ids;

public final class StringRes {
    public static final int stringId = 2132017551;
}

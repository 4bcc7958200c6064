/*
 * Holds one dimension resource identifier as a compile-time int constant.
 */
package app.res.ids;

public final class DimenRes {
    public static final int dimenId = 2131165521;
}

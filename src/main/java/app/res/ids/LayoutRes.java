/*
 * Holds one layout resource identifier as a compile-time int constant.
 */
package app.res.ids;

public final class LayoutRes {
    public static final int layoutId = 2130968957;
}

/*
 * Holds boxed Boolean and Integer constants. Boxed fields are not compile-time constants, so
 * readers load them at run time instead of having the values inlined.
 */
package app.res;

public final class LimitConstants {
    public static final Boolean enabled = true;

    public static final Integer maxSize = 20000;

    public static final Integer maxBytes = 4000000;

    /**
     * Refers to the same Boolean object as enabled.
     */
    public static final Boolean defaultEnabled = enabled;
}

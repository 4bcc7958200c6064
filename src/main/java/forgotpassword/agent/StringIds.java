/*
 * Holds three integer resource identifiers as compile-time constants.
 */
package forgotpassword.agent;

public final class StringIds {
    public static final int firstResId = 2131951787;

    public static final int secondResId = 2131951921;

    public static final int thirdResId = 2131953291;
}

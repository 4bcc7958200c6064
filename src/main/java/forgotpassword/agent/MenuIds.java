/*
 * Holds one integer resource identifier as a compile-time constant.
 */
package forgotpassword.agent;

public final class MenuIds {
    public static final int resId = 2131623943;
}

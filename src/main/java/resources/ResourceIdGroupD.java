/*
 * Holds errorTitleId, okButtonId and errorMessageId, assigned in a static block, so none of them
 * is a compile-time constant.
 */
package resources;

public final class ResourceIdGroupD {
    public static final int errorTitleId;
    public static final int okButtonId;
    public static final int errorMessageId;
    static {
        errorTitleId = 2131951787;
        okButtonId = 2131951921;
        errorMessageId = 2131953291;
    }
}

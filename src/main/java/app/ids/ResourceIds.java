/*
 * Holds three int values set in a static block, so callers read them at run time rather than
 * inlining them as constants.
 */
package app.ids;

public final class ResourceIds {

    public static final int firstStringId;

    public static final int secondStringId;

    public static final int thirdStringId;

    static {
        firstStringId = 2131953274;
        secondStringId = 2131953277;
        thirdStringId = 2131953280;
    }
}

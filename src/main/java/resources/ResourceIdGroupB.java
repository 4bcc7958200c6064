/*
 * Holds activityLayoutId, assigned in a static block, so it is not a compile-time constant.
 */
package resources;

public final class ResourceIdGroupB {
    public static final int activityLayoutId;
    static {
        activityLayoutId = 2131558439;
    }
}

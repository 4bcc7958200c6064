/*
 * Holds menuId, assigned in a static block, so it is not a compile-time constant.
 */
package resources;

public final class ResourceIdGroupC {
    public static final int menuId;
    static {
        menuId = 2131623949;
    }
}

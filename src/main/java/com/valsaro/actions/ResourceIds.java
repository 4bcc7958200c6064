/*
 * Holds one fixed resource id as a compile-time int constant.
 */
package com.valsaro.actions;

public final class ResourceIds {
    public final static int resourceId = 2131755008;
}

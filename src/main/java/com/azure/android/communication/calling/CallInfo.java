/*
 * Concrete call info whose handle, reference counting and native queries all live in CallInfoBase;
 * this class adds only cache-aware creation through getInstance.
 */
package com.azure.android.communication.calling;

/**
 *  call info
 */
public final class CallInfo extends CallInfoBase {

    @Override
    long getHandle() {
        return this.handle;
    }


    CallInfo(long handle, boolean owned) {
        super (handle, owned);
    }

    static CallInfo getInstance(long handle, boolean owned) {
        if (owned)
        {
            return ProjectedObjectCache.getOrCreate(handle, ModelClass.CallInfo, CallInfo.class, true, new ProjectedObjectCacheListener() {
                @Override
                public void onCacheHit() {
                    // Uses the base release function, matching the base addref that the inherited
                    // constructor uses.
                    Status s = NativeLibrary.sam_call_info_base_release(handle);
                }
            });
        }


        return ProjectedObjectCache.getOrCreate(handle, ModelClass.CallInfo, CallInfo.class, false);
    }



}

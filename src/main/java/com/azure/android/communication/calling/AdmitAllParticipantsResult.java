/*
 * Wraps a native admit-all result and exposes how many participants were and were not admitted.
 * The constructor adds a native reference unless the caller hands one over, getInstance reuses
 * cached wrappers, and finalize releases the reference.
 */
package com.azure.android.communication.calling;

/**
 * AdmitAllParticipantsResult represents the result of admitting all participants.
 */
public final class AdmitAllParticipantsResult {
  long handle;
  AdmitAllParticipantsResult(final long handle, boolean addRef) {
    this.handle = handle;
    if (!addRef) {
      NativeLibrary.sam_admit_all_participants_result_addref(this.handle);
    }
    ProjectedObjectCache.add(this, this.handle);
  }
  static AdmitAllParticipantsResult getInstance(final long handle, boolean addRef) {
    if (addRef) {
      return ProjectedObjectCache.getOrCreate(handle, ModelClass.AdmitAllParticipantsResult, AdmitAllParticipantsResult.class, true,
          new ProjectedObjectCacheListener() {
            public void onCacheHit() {
              // On a cache hit the reference the caller passed in is surplus, so it is released
              // here.
              NativeLibrary.sam_admit_all_participants_result_release(handle); } });
    } else {
      return ProjectedObjectCache.getOrCreate(handle, ModelClass.AdmitAllParticipantsResult, AdmitAllParticipantsResult.class, false);
    }
  }
  @Override protected void finalize() {
    NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_admit_all_participants_result_release(this.handle));
    this.handle = 0;
  }

  /**
   * Number of failed participants.
   */
  public int getFailureCount() {
    Out<Integer> value = new Out<Integer>();
    // Each count is read from the native object on every call; nothing is cached in the wrapper.
    NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_admit_all_participants_result_get_failure_count(this.handle, value));
    return value.value;
  }
  /**
   * Get AdmitAllParticipantsResult handle.
   */
  long getHandle() {
    return this.handle;
  }

  /**
   * Number of successful participants.
   */
  public int getSuccessCount() {
    Out<Integer> value = new Out<Integer>();
    NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_admit_all_participants_result_get_success_count(this.handle, value));
    return value.value;
  }
}

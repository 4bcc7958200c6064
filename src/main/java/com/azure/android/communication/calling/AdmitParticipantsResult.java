/*
 * Wraps a native result of admitting chosen participants, giving the number admitted and the
 * participants that failed. The constructor adds a native reference, getInstance looks up the
 * cache, and finalize releases the reference.
 */
package com.azure.android.communication.calling;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * AdmitParticipantsResult represents the result of admitting selected participants.
 */
public final class AdmitParticipantsResult {
  long handle;
  AdmitParticipantsResult(final long handle, boolean addRef) {
    this.handle = handle;
    if (!addRef) {
      NativeLibrary.sam_admit_participants_result_addref(this.handle);
    }
    ProjectedObjectCache.add(this, this.handle);
  }
  static AdmitParticipantsResult getInstance(final long handle, boolean addRef) {
    if (addRef) {
      return ProjectedObjectCache.getOrCreate(handle, ModelClass.AdmitParticipantsResult, AdmitParticipantsResult.class, true,
          new ProjectedObjectCacheListener() {
            public void onCacheHit() {
              NativeLibrary.sam_admit_participants_result_release(handle); } });
    } else {
      return ProjectedObjectCache.getOrCreate(handle, ModelClass.AdmitParticipantsResult, AdmitParticipantsResult.class, false);
    }
  }
  @Override protected void finalize() {
    NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_admit_participants_result_release(this.handle));
    this.handle = 0;
  }

  /**
   * Participants that could not be admitted.
   */
  public List<RemoteParticipant> getFailedParticipants() {
    // The native call fills an array of participant handles plus a count. The loop goes by the
    // array length, so an empty array yields an empty list.
    Out<long[]> value = new Out<long[]>();
    Out<Integer> count = new Out<Integer>();
    NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_admit_participants_result_get_failed_participants(this.handle, value, count));
    ArrayList<RemoteParticipant> valueList = new ArrayList<RemoteParticipant>();
    for (int i = 0; i < value.value.length; i++) {
      // Each handle is wrapped with addRef true, taking over the reference the native call
      // returned. Wrappers already cached for a handle are reused.
      valueList.add(RemoteParticipant.getInstance(value.value[i], true));
    }
    // The list is read-only and built anew on each call, so callers get a snapshot they cannot
    // modify.
    return Collections.unmodifiableList(valueList);
  }
  /**
   * Get AdmitParticipantsResult handle.
   */
  long getHandle() {
    return this.handle;
  }

  /**
   * Number of successfully admitted participants.
   */
  public int getSuccessCount() {
    Out<Integer> count = new Out<Integer>();
    NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_admit_participants_result_get_success_count(this.handle, count));
    return count.value;
  }
}

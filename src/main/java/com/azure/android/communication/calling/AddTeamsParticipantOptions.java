/*
 * Wraps a native object that holds the thread id used when adding a Teams participant. The public
 * constructor creates the native object from a thread id, and getInstance reuses a cached wrapper
 * for a known handle. finalize drops the wrapper's native reference.
 */
package com.azure.android.communication.calling;

/**
 * AddTeamsParticipantOptions defines the options for adding a Teams
 *  participant, identified by a thread id.
 */
public final class AddTeamsParticipantOptions {
  static { CallClient.loadNativeLibraries(); }
  long handle;
  AddTeamsParticipantOptions(final long handle, boolean addRef) {
    this.handle = handle;
    // addRef false means the caller keeps its own reference, so the wrapper takes one of its own
    // before it registers in the cache.
    if (!addRef) {
      NativeLibrary.sam_add_teams_participant_options_addref(this.handle);
    }
    ProjectedObjectCache.add(this, this.handle);
  }
  static AddTeamsParticipantOptions getInstance(final long handle, boolean addRef) {
    if (addRef) {
      return ProjectedObjectCache.getOrCreate(handle, ModelClass.AddTeamsParticipantOptions, AddTeamsParticipantOptions.class, true,
          new ProjectedObjectCacheListener() {
            public void onCacheHit() {
              NativeLibrary.sam_add_teams_participant_options_release(handle); } });
    } else {
      return ProjectedObjectCache.getOrCreate(handle, ModelClass.AddTeamsParticipantOptions, AddTeamsParticipantOptions.class, false);
    }
  }
  @Override protected void finalize() {
    NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_add_teams_participant_options_release(this.handle));
    // Zeroing the handle after release marks the wrapper as no longer tied to a native object.
    this.handle = 0;
  }

  /**
   * Get AddTeamsParticipantOptions handle.
   */
  long getHandle() {
    return this.handle;
  }

  /**
   * Get ThreadId.
   */
  public String getThreadId() {
    Out<String> value = new Out<String>();
    NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_add_teams_participant_options_get_thread_id(this.handle, value));
    return value.value;
  }

  /**
   * Constructor of AddTeamsParticipantOptions.
   * @param threadId Thread id.
   */
  public AddTeamsParticipantOptions(String threadId) {
    Out<Long> outParam = new Out<Long>();
    Status status = NativeLibrary.sam_add_teams_participant_options_create_string_thread_id(threadId, outParam);
    // The handle is stored before checkStatus so the status check can report against it, and
    // registration in the cache follows the check.
    this.handle = outParam.value;
    NativeLibraryHelpers.checkStatus(this.handle, status);
    ProjectedObjectCache.add(this, this.handle);
  }
}

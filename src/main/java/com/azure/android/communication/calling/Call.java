/*
 * Adds call-specific operations on top of CallBase: reading call info and adding participants. The
 * public addParticipant overloads turn communication or phone-number identifiers into MRI strings
 * via IdentifierHelpers and pass them to private overloads. Those overloads call the native
 * library and wrap the returned participant handle. A zero handle from native code yields null
 * instead of a wrapper.
 */
package com.azure.android.communication.calling;

import com.azure.android.communication.common.CommunicationIdentifier;
import com.azure.android.communication.common.PhoneNumberIdentifier;

public final class Call extends CallBase {
  Call(final long handle, boolean addRef) { super(handle, addRef); }
  /**
   * Sends the MRI to the native add call and wraps a non-zero result with addRef true, adopting
   * the returned reference.
   */
  private RemoteParticipant addParticipant(String participantMri) {
    Out<Long> participant = new Out<Long>();
    NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_call_add_participant_string_participant(this.handle, participantMri, participant));
    return (participant.value != 0L) ? RemoteParticipant.getInstance(participant.value, true) : null;
  }
  static Call getInstance(final long handle, boolean addRef) {
    if (addRef) {
      return ProjectedObjectCache.getOrCreate(handle, ModelClass.Call, Call.class, true,
          new ProjectedObjectCacheListener() {
            public void onCacheHit() {
              // Call handles are released through the CallBase release function, since a Call
              // wrapper is a CallBase.
              NativeLibrary.sam_call_base_release(handle); } });
    } else {
      return ProjectedObjectCache.getOrCreate(handle, ModelClass.Call, Call.class, false);
    }
  }

  /**
   * Get Call handle.
   */
  @Override
  long getHandle() {
    return this.handle;
  }
  public CallInfo getInfo() {
    Out<Long> value = new Out<Long>();
    NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_call_get_info(this.handle, value));
    // Returns null when the native getter reports a zero info handle.
    return (value.value != 0L) ? CallInfo.getInstance(value.value, true) : null;
  }
  private RemoteParticipant addParticipant(String pstnParticipantMri, AddPhoneNumberOptions options) {
    // Null options become a zero handle for the native call.
    long optionsHandle = (options != null) ? options.getHandle() : 0L;
    Out<Long> participant = new Out<Long>();
    NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_call_add_participant_string_participant_add_phone_number_options_options(this.handle, pstnParticipantMri, optionsHandle, participant));
    return (participant.value != 0L) ? RemoteParticipant.getInstance(participant.value, true) : null;
  }
  /**
   * Add a participant to the call.
   * @param communicationIdentifier Identifier of the participant to add.
   */
  public RemoteParticipant addParticipant(CommunicationIdentifier communicationIdentifier) {
    return addParticipant(IdentifierHelpers.toMRI(communicationIdentifier));
  }
  public RemoteParticipant addParticipant(PhoneNumberIdentifier pstnParticipantId, AddPhoneNumberOptions options) {
    return addParticipant(IdentifierHelpers.toMRI(pstnParticipantId), options);
  }
}

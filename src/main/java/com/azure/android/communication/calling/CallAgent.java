/*
 * Manages calls for one native call agent: starting calls, joining meetings, listing known calls
 * and passing native events to Java listeners. Native code calls the private static handlers with
 * the agent handle. Those handlers map the handle back to the cached CallAgent and walk its
 * listener lists. Listener registration keeps three places in step: the local list,
 * ProjectedObjectEventHandlerCache and the native callback registration. restoreEventHandlers
 * replays cached listeners onto a new wrapper. Starting or joining checks permissions first, makes
 * the native call, then may switch the audio mode for communication.
 */
package com.azure.android.communication.calling;

import android.content.Context;

import com.azure.android.communication.common.CommunicationIdentifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Facilitates calling to join new and existing calls.
 */
public final class CallAgent extends CallAgentBase {
  CallAgent(final long handle, boolean addRef) { super(handle, addRef); }
  /**
   * Called from native code for a calls-updated event. It looks up the wrapper with addRef false,
   * so the wrapper takes its own reference rather than consuming the callback's, and skips
   * dispatch when the lookup returns null.
   */
  private static void OnCallsUpdatedStaticHandler(final long thisHandle, final long args) {
    CallAgent self = getInstance(thisHandle, false);
    if (self != null) {
      // A zero args handle is passed to listeners as null event data.
      CallsUpdatedEvent eventData = (args != 0L) ? CallsUpdatedEvent.getInstance(args, false) : null;
      for (CallsUpdatedListener handler : self.OnCallsUpdatedListeners) {
        handler.onCallsUpdated(eventData);
      }
    }
  }
  /**
   * A copy-on-write list, so listeners can be added or removed while a static handler iterates,
   * without a ConcurrentModificationException.
   */
  private List<CallsUpdatedListener> OnCallsUpdatedListeners = new CopyOnWriteArrayList<CallsUpdatedListener>();
  private static void OnIncomingCallStaticHandler(final long thisHandle, final long args) {
    CallAgent self = getInstance(thisHandle, false);
    if (self != null) {
      IncomingCall eventData = (args != 0L) ? IncomingCall.getInstance(args, false) : null;
      for (IncomingCallListener handler : self.OnIncomingCallListeners) {
        handler.onIncomingCall(eventData);
      }
    }
  }
  private List<IncomingCallListener> OnIncomingCallListeners = new CopyOnWriteArrayList<IncomingCallListener>();
  static CallAgent getInstance(final long handle, boolean addRef) {
    if (addRef) {
      return ProjectedObjectCache.getOrCreate(handle, ModelClass.CallAgent, CallAgent.class, true,
          new ProjectedObjectCacheListener() {
            public void onCacheHit() {
              NativeLibrary.sam_call_agent_base_release(handle); } });
    } else {
      return ProjectedObjectCache.getOrCreate(handle, ModelClass.CallAgent, CallAgent.class, false);
    }
  }
  /**
   * A null locator or null options go to native code as a zero handle, and a zero result handle
   * gives null.
   */
  private Call joinInternal(JoinMeetingLocator meetingLocator, JoinCallOptions joinCallOptions) {
    long meetingLocatorHandle = (meetingLocator != null) ? meetingLocator.getHandle() : 0L;
    long handle = (joinCallOptions != null) ? joinCallOptions.getHandle() : 0L;
    Out<Long> joinCall = new Out<Long>();
    NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_call_agent_join_internal(this.handle, meetingLocatorHandle, handle, joinCall));
    return (joinCall.value != 0L) ? Call.getInstance(joinCall.value, true) : null;
  }
  private Call startCallWithContext(Context context, String[] participantsListMRIList, StartCallOptions startCallOptions) {
    long startCallOptionsHandle = (startCallOptions != null) ? startCallOptions.getHandle() : 0L;
    Out<Long> call = new Out<Long>();
    // The MRI array and its length go to native code together with the application context.
    NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_call_agent_start_call_with_context(this.handle, context, participantsListMRIList, participantsListMRIList.length, startCallOptionsHandle, call));
    return (call.value != 0L) ? Call.getInstance(call.value, true) : null;
  }
  /**
   * Appends to the local list and records the listener in the event handler cache for later
   * restore. It then registers this agent with native code as the callback target, repeating the
   * native registration on every add.
   */
  public void addOnCallsUpdatedListener(CallsUpdatedListener value) {
    this.OnCallsUpdatedListeners.add(value);
    ProjectedObjectEventHandlerCache.addEventHandler(this, getHandle(), "OnCallsUpdated", value);
    NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_call_agent_set_on_calls_updated(this.handle, this.getHandle(), this));
  }

  /**
   * Add an event handler which is invoked for each incoming call notified on the current device.
   * @param value IncomingCallListener to be added.
   */
  public void addOnIncomingCallListener(IncomingCallListener value) {
    this.OnIncomingCallListeners.add(value);
    ProjectedObjectEventHandlerCache.addEventHandler(this, getHandle(), "OnIncomingCall", value);
    NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_call_agent_set_on_incoming_call(this.handle, this.getHandle(), this));
  }

  /**
   * Array of Call objects which the CallAgent instance knows about.
   */
  public List<Call> getCalls() {
    Out<long[]> value = new Out<long[]>();
    Out<Integer> count = new Out<Integer>();
    NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_call_agent_get_calls(this.handle, value, count));
    ArrayList<Call> valueList = new ArrayList<Call>();
    for (int i = 0; i < value.value.length; i++) {
      valueList.add(Call.getInstance(value.value[i], true));
    }
    return Collections.unmodifiableList(valueList);
  }
  /**
   * Get CallAgent handle.
   */
  @Override
  long getHandle() {
    return this.handle;
  }

  /**
   * Join an existing call.
   *
   * @param context Context of the application.
   * @param meetingLocator Meeting locator.
   * @param joinCallOptions Join call options.
   * @return A call object representing the call.
   */
  public Call join(Context context, JoinMeetingLocator meetingLocator, JoinCallOptions joinCallOptions) {
    // Permissions are checked against the video and audio options before the native join call is
    // made.
    PermissionUtility.throwIfNotAppropriatePermissions(context,
        (joinCallOptions != null) ? joinCallOptions.getVideoOptions() : null,
        (joinCallOptions != null) ? joinCallOptions.getAudioOptions() : null);
    Call call = joinInternal(meetingLocator, joinCallOptions);
    // The audio mode switch applies only when outgoing audio options are present and report
    // communication audio mode enabled; otherwise the call is returned unchanged.
    if(null != joinCallOptions && null != joinCallOptions.getOutgoingAudioOptions() && joinCallOptions.getOutgoingAudioOptions().isCommunicationAudioModeEnabled())
    {
      ModeInCommunicationHelper.setModeInCommunication(context, call);
    }
    return call;
  }
  /**
   * Removes the listener from the local list at once, but clears the native callback only when the
   * cache's removeEventHandler returns true.
   */
  public void removeOnCallsUpdatedListener(CallsUpdatedListener value) {
    this.OnCallsUpdatedListeners.remove(value);
    if (ProjectedObjectEventHandlerCache.removeEventHandler(this, getHandle(), "OnCallsUpdated", value)) {
      NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_call_agent_set_on_calls_updated(this.handle, 0L, null));
    }
  }

  /**
   * Remove an event handler.
   * @param value IncomingCallListener to be removed.
   */
  public void removeOnIncomingCallListener(IncomingCallListener value) {
    this.OnIncomingCallListeners.remove(value);
    if (ProjectedObjectEventHandlerCache.removeEventHandler(this, getHandle(), "OnIncomingCall", value)) {
      NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_call_agent_set_on_incoming_call(this.handle, 0L, null));
    }
  }
  /**
   * Re-adds each cached listener through the public add methods, which also re-register the native
   * callbacks for this wrapper.
   */
  void restoreEventHandlers() {
    for (Iterator iterator = ProjectedObjectEventHandlerCache.getEventHandlers(this, getHandle(), "OnCallsUpdated").iterator(); iterator.hasNext();) {
      this.addOnCallsUpdatedListener((CallsUpdatedListener) iterator.next());
    }
    for (Iterator iterator = ProjectedObjectEventHandlerCache.getEventHandlers(this, getHandle(), "OnIncomingCall").iterator(); iterator.hasNext();) {
      this.addOnIncomingCallListener((IncomingCallListener) iterator.next());
    }
  }

  /**
   * Start a call to an identifier list with start call options.
   *
   * @param context Context of the application.
   * @param participantList communication identifiers list.
   * @param options Call options.
   * @return A call object representing the call.
   */
  public Call startCall(Context context, Iterable<CommunicationIdentifier> participantList, StartCallOptions options) {
    // Identifiers are converted to MRIs before the permission check.
    String[] mriList = IdentifierHelpers.convertIdentifiersToMris(participantList);

    PermissionUtility.throwIfNotAppropriatePermissions(context,
        (options != null) ? options.getVideoOptions() : null,
        (options != null) ? options.getAudioOptions() : null);
    Call call = startCallWithContext(context, mriList, options);
    if(null != options && null != options.getOutgoingAudioOptions() && options.getOutgoingAudioOptions().isCommunicationAudioModeEnabled())
    {
      ModeInCommunicationHelper.setModeInCommunication(context, call);
    }
    return call;
  }
  /**
   * Used when a wrapper should pick up listeners cached for its handle. restoreEventHandlers runs
   * after the base constructor has set the handle and cached the object.
   */
  CallAgent(final long handle, boolean addRef, boolean setEventHandlerCache) {
    this(handle, addRef);
    if (setEventHandlerCache) {
      restoreEventHandlers();
    }
  }

  /**
   * Start a call to an identifier list without start call options.
   *
   * @param context Context of the application.
   * @param participantList communication identifiers list.
   * @return A call object representing the call.
   */
  public Call startCall(Context context, Iterable<CommunicationIdentifier> participantList) {
    String[] mriList = IdentifierHelpers.convertIdentifiersToMris(participantList);
    // Builds default options: a new unmuted AudioOptions set through the deprecated
    // setAudioOptions, with no video options.
    StartCallOptions options = new StartCallOptions();
    AudioOptions audioOptions = new AudioOptions();
    audioOptions.setMuted(false);
    options.setAudioOptions(audioOptions);

    // Video options are null here, so only the audio settings feed the permission check.
    PermissionUtility.throwIfNotAppropriatePermissions(context, null, audioOptions);
    Call call = startCallWithContext(context, mriList, options);
    // Applies the same audio mode rule as the other entry points to the default options built
    // above.
    if(null != options.getOutgoingAudioOptions() && options.getOutgoingAudioOptions().isCommunicationAudioModeEnabled())
    {
      ModeInCommunicationHelper.setModeInCommunication(context, call);
    }
    return call;
  }
}

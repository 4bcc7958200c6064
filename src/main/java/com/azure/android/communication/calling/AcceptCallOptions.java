/*
 * Projects a native accept-call options object into Java as a CallOptions subclass. The public
 * constructor gets a fresh native handle from Create and passes it to CallOptions with addRef
 * true. getInstance maps an existing handle to a cached wrapper. Each setter forwards to the
 * CallOptions setter and then returns this, so calls can be chained while keeping the
 * AcceptCallOptions type.
 */
package com.azure.android.communication.calling;

/**
 * AcceptCallOptions contains optional parameters for accepting a call.
 */
public final class AcceptCallOptions extends CallOptions {
  static { CallClient.loadNativeLibraries(); }
  AcceptCallOptions(long handle, boolean addRef) { super(handle, addRef); }
  /**
   * Asks the native library for a new options object, and passes the handle written to outParam to
   * checkStatus with the returned status before returning it.
   */
  static long Create() {
    Out<Long> outParam = new Out<Long>();
    Status status = NativeLibrary.sam_accept_call_options_create(outParam);
    NativeLibraryHelpers.checkStatus(outParam.value, status);
    return outParam.value;
  }
  /**
   * With addRef true the caller already owns a reference to handle, so on a cache hit the existing
   * wrapper is reused and that surplus reference is released through the call-options release
   * function.
   */
  static AcceptCallOptions getInstance(final long handle, boolean addRef) {
    if (addRef) {
      return ProjectedObjectCache.getOrCreate(handle, ModelClass.AcceptCallOptions, AcceptCallOptions.class, true,
          new ProjectedObjectCacheListener() {
            public void onCacheHit() {
              NativeLibrary.sam_call_options_release(handle); } });
    } else {
      return ProjectedObjectCache.getOrCreate(handle, ModelClass.AcceptCallOptions, AcceptCallOptions.class, false);
    }
  }

  /**
   * Get AcceptCallOptions handle.
   */
  @Override
  long getHandle() {
    return this.handle;
  }

  public AcceptCallOptions() {
    // Passes true because the handle from Create already carries a reference, which the new
    // wrapper takes over.
    super(Create(), true);
  }

  @Override
  @Deprecated
  public AcceptCallOptions setAudioOptions(AudioOptions value) {
    super.setAudioOptions(value);
    return this;
  }

  /**
   * Set IncomingAudioOptions object.
   * @param incomingAudioOptions IncomingAudioOptions object.
   */
  @Override
  public AcceptCallOptions setIncomingAudioOptions(IncomingAudioOptions incomingAudioOptions) {
    super.setIncomingAudioOptions(incomingAudioOptions);
    return this;
  }
  /**
   * Set IncomingVideoOptions object.
   * @param incomingVideoOptions IncomingVideoOptions object.
   */
  @Override
  public AcceptCallOptions setIncomingVideoOptions(IncomingVideoOptions incomingVideoOptions) {
    super.setIncomingVideoOptions(incomingVideoOptions);
    return this;
  }

  /**
   * Set OutgoingAudioOptions object.
   * @param outgoingAudioOptions OutgoingAudioOptions object.
   */
  @Override
  public AcceptCallOptions setOutgoingAudioOptions(OutgoingAudioOptions outgoingAudioOptions) {
    super.setOutgoingAudioOptions(outgoingAudioOptions);
    return this;
  }
  /**
   * Set OutgoingVideoOptions object.
   * @param outgoingVideoOptions OutgoingVideoOptions object.
   */
  @Override
  public AcceptCallOptions setOutgoingVideoOptions(OutgoingVideoOptions outgoingVideoOptions) {
    super.setOutgoingVideoOptions(outgoingVideoOptions);
    return this;
  }

  @Override
  @Deprecated
  public AcceptCallOptions setVideoOptions(VideoOptions value) {
    super.setVideoOptions(value);
    return this;
  }
}

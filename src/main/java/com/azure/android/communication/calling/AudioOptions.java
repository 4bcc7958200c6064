/*
 * Wraps a native audio options object whose only setting here is a mute flag. The public
 * constructor creates a new native object and registers the wrapper in the object cache.
 * getInstance maps existing handles to cached wrappers, and isMuted and setMuted read and write
 * the flag through the native library.
 */
package com.azure.android.communication.calling;

/**
 * AudioOptions defines the options for configuring audio, such as
 *  whether it is muted.
 */
@Deprecated
public final class AudioOptions {
  static { CallClient.loadNativeLibraries(); }
  long handle;
  /**
   * With addRef false the wrapper takes its own native reference; with true it adopts one the
   * caller already holds.
   */
  AudioOptions(final long handle, boolean addRef) {
    this.handle = handle;
    if (!addRef) {
      NativeLibrary.sam_audio_options_addref(this.handle);
    }
    ProjectedObjectCache.add(this, this.handle);
  }
  static AudioOptions getInstance(final long handle, boolean addRef) {
    if (addRef) {
      return ProjectedObjectCache.getOrCreate(handle, ModelClass.AudioOptions, AudioOptions.class, true,
          new ProjectedObjectCacheListener() {
            public void onCacheHit() {
              NativeLibrary.sam_audio_options_release(handle); } });
    } else {
      return ProjectedObjectCache.getOrCreate(handle, ModelClass.AudioOptions, AudioOptions.class, false);
    }
  }
  @Override protected void finalize() {
    NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_audio_options_release(this.handle));
    this.handle = 0;
  }

  /**
   * Get AudioOptions handle.
   */
  long getHandle() {
    return this.handle;
  }

  /**
   * Flag indicating whether the audio should be muted.
   */
  public boolean isMuted() {
    Out<Boolean> value = new Out<Boolean>();
    NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_audio_options_get_muted(this.handle, value));
    return value.value;
  }

  /**
   * Flag indicating whether the audio should be muted.
   */
  public AudioOptions setMuted(boolean value) {
    // Returns this to allow chaining. The flag lives only in the native object, not in a Java
    // field.
    NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_audio_options_set_muted(this.handle, value));
    return this;
  }

  /**
   * Default AudioOptions constructor.
   */
  public AudioOptions() {
    Out<Long> outParam = new Out<Long>();
    Status status = NativeLibrary.sam_audio_options_create(outParam);
    // The handle is stored before checkStatus so the check is reported against it, then the
    // wrapper is added to the cache.
    this.handle = outParam.value;
    NativeLibraryHelpers.checkStatus(this.handle, status);
    ProjectedObjectCache.add(this, this.handle);
  }
}

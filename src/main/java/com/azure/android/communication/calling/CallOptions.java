/*
 * Abstract base wrapping a native call-options object, exposing its audio and video sub-options.
 * Each getter reads a sub-option handle from native code and wraps it, returning null for a zero
 * handle. Each setter sends the sub-option's handle, or 0 for null, and returns this for chaining.
 * Subclasses create the native object, and this base only adopts the handle in its constructor and
 * releases it in finalize.
 */
package com.azure.android.communication.calling;

/**
 * 用于控制通话功能的各个方面的选项。
 *
 */
public abstract class CallOptions {

    /* package */ long handle;

    /* package */ CallOptions(long value, boolean addref) {
        // With addref false, the constructor takes its own native reference through
        // sam_call_options_addref. With true, it keeps the handle's existing one.
        handle = value;
        if (!addref) {
            NativeLibrary.sam_call_options_addref(handle);
        }
        // Registers this wrapper under its handle so cached lookups elsewhere can find it.
        ProjectedObjectCache.add(this, handle);
    }

    /**
     * 释放此 CallOptions 实例所对应的本机对象。
     */
    @Override
    protected void finalize() {
        // Releases the held reference, then zeroes handle.
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_options_release(this.handle));
        this.handle = 0;
    }

    /**
     * 获取音频选项。
     *
     * @return 音频选项
     */
    @Deprecated
    public AudioOptions getAudioOptions() {
        // Deprecated counterpart of the incoming and outgoing audio getters.
        Out<Long> r = new Out<Long>();
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_options_get_audio_options(
                        this.handle,
                        r
                )
        );
        // A zero handle means no audio options are set and maps to null. Otherwise the handle is
        // adopted as owned.
        return (r.value != 0 ? AudioOptions.getInstance(r.value, true) : null);
    }

    /* package */ long getHandle() {
        return this.handle;
    }

    /**
     * 获取传入音频选项。
     *
     * @return 传入音频选项
     */
    public IncomingAudioOptions getIncomingAudioOptions() {
        // Same pattern as getAudioOptions, reading the incoming audio sub-option.
        Out<Long> r = new Out<Long>();
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_options_get_incoming_audio_options(
                        this.handle,
                        r
                )
        );
        // Zero becomes null. Any other handle is wrapped as owned.
        return (r.value != 0 ? IncomingAudioOptions.getInstance(r.value, true) : null);
    }

    /**
     * 获取传入视频选项。
     *
     * @return 传入视频选项
     */
    public IncomingVideoOptions getIncomingVideoOptions() {
        // Reads the incoming video sub-option handle.
        Out<Long> r = new Out<Long>();
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_options_get_incoming_video_options(
                        this.handle,
                        r
                )
        );
        // Zero becomes null. Any other handle is adopted as owned.
        return (r.value != 0 ? IncomingVideoOptions.getInstance(r.value, true) : null);
    }

    /**
     * 获取传出音频选项。
     *
     * @return 传出音频选项
     */
    public OutgoingAudioOptions getOutgoingAudioOptions() {
        // Reads the outgoing audio sub-option handle.
        Out<Long> r = new Out<Long>();
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_options_get_outgoing_audio_options(
                        this.handle,
                        r
                )
        );
        // Zero becomes null. Any other handle is adopted as owned.
        return (r.value != 0 ? OutgoingAudioOptions.getInstance(r.value, true) : null);
    }

    /**
     * 获取传出视频选项。
     *
     * @return 传出视频选项
     */
    public OutgoingVideoOptions getOutgoingVideoOptions() {
        // Reads the outgoing video sub-option handle.
        Out<Long> r = new Out<Long>();
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_options_get_outgoing_video_options(
                        this.handle,
                        r
                )
        );
        // Zero becomes null. Any other handle is adopted as owned.
        return (r.value != 0 ? OutgoingVideoOptions.getInstance(r.value, true) : null);
    }

    /**
     * 获取视频选项。
     *
     * @return 视频选项
     */
    @Deprecated
    public VideoOptions getVideoOptions() {
        // Deprecated counterpart of the incoming and outgoing video getters.
        Out<Long> r = new Out<Long>();
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_options_get_video_options(
                        this.handle,
                        r
                )
        );
        // Zero becomes null. Any other handle is adopted as owned.
        return (r.value != 0 ? VideoOptions.getInstance(r.value, true) : null);
    }

    /**
     * 设置音频选项。
     *
     * @param audioOptions 音频选项
     * @return 调用中的选项
     */
    @Deprecated
    public CallOptions setAudioOptions(final AudioOptions audioOptions) {
        // Null is sent as handle 0, the same value the getter turns back into null.
        long audioOptions_handle = (audioOptions != null ? audioOptions.getHandle() : 0);
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_options_set_audio_options(
                        this.handle,
                        audioOptions_handle
                )
        );
        return this;
    }

    /**
     * 设置传入音频选项。
     *
     * @param incomingAudioOptions 传入音频选项
     * @return 调用中的选项
     */
    public CallOptions setIncomingAudioOptions(final IncomingAudioOptions incomingAudioOptions) {
        // Null becomes handle 0. Otherwise the wrapper's handle is passed by value.
        long incomingAudioOptions_handle = (incomingAudioOptions != null ? incomingAudioOptions.getHandle() : 0);
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_options_set_incoming_audio_options(
                        this.handle,
                        incomingAudioOptions_handle
                )
        );
        return this;
    }

    /**
     * 设置传入视频选项。
     *
     * @param incomingVideoOptions 传入视频选项
     * @return 调用中的选项
     */
    public CallOptions setIncomingVideoOptions(final IncomingVideoOptions incomingVideoOptions) {
        // Null becomes handle 0 before the native call.
        long incomingVideoOptions_handle = (incomingVideoOptions != null ? incomingVideoOptions.getHandle() : 0);
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_options_set_incoming_video_options(
                        this.handle,
                        incomingVideoOptions_handle
                )
        );
        return this;
    }

    /**
     * 设置传出音频选项。
     *
     * @param outgoingAudioOptions 传出音频选项
     * @return 调用中的选项
     */
    public CallOptions setOutgoingAudioOptions(final OutgoingAudioOptions outgoingAudioOptions) {
        // Null becomes handle 0 before the native call.
        long outgoingAudioOptions_handle = (outgoingAudioOptions != null ? outgoingAudioOptions.getHandle() : 0);
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_options_set_outgoing_audio_options(
                        this.handle,
                        outgoingAudioOptions_handle
                )
        );
        return this;
    }

    /**
     * 设置传出视频选项。
     *
     * @param outgoingVideoOptions 传出视频选项
     * @return 调用中的选项
     */
    public CallOptions setOutgoingVideoOptions(final OutgoingVideoOptions outgoingVideoOptions) {
        // Null becomes handle 0 before the native call.
        long outgoingVideoOptions_handle = (outgoingVideoOptions != null ? outgoingVideoOptions.getHandle() : 0);
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_options_set_outgoing_video_options(
                        this.handle,
                        outgoingVideoOptions_handle
                )
        );
        return this;
    }

    /**
     * 设置视频选项。
     *
     * @param videoOptions 视频选项
     * @return 调用中的选项
     */
    @Deprecated
    public CallOptions setVideoOptions(final VideoOptions videoOptions) {
        // Null becomes handle 0. Returning this allows chaining with the other setters.
        long videoOptions_handle = (videoOptions != null ? videoOptions.getHandle() : 0);
        NativeLibraryHelpers.checkStatus(
                this.handle,
                NativeLibrary.sam_call_options_set_video_options(
                        this.handle,
                        videoOptions_handle
                )
        );
        return this;
    }
}

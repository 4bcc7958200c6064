/*
 * Keeps the options for starting a call in a native options object, and adds an alternate caller
 * ID to the shared call options. The alternate ID is stored natively as a raw string. The public
 * phone-number setter converts a PhoneNumberIdentifier to that string, and the getter parses it
 * back. The setter overrides return this type, so calls can be chained without casting back from
 * CallOptions.
 */
package com.azure.android.communication.calling;

import com.azure.android.communication.common.PhoneNumberIdentifier;

/**
 * Optional parameters to start a call.
 */
public final class StartCallOptions extends CallOptions {
    static {
        // The static block loads the native libraries before Create or any other native call in
        // this class can run.
        CallClient.loadNativeLibraries();
    }


    static long Create() {
        Out<java.lang.Long> out = new Out();
        Status status = NativeLibrary.sam_start_call_options_create(out);
        NativeLibraryHelpers.checkStatus(out.value, status);
        return out.value;
    }


    /**
     * Constructor.
     */
    public StartCallOptions() {
        // The native options object is created first, and this wrapper owns the new reference.
        super(Create(), true);
    }

    /**
     * Package private constructor.
     */
    StartCallOptions(long cookie, boolean isOwner) {
        super(cookie, isOwner);
    }


    static StartCallOptions getInstance(long cookie, boolean isOwner) {
        // If an owned handle is already cached, its extra reference is released through the shared
        // call-options release on the cache hit.
        if (isOwner) {
            return ProjectedObjectCache.getOrCreate(
                cookie,
                ModelClass.StartCallOptions,
                StartCallOptions.class, true, new ProjectedObjectCacheListener() {
                    @Override
                    public void onCacheHit() {
                        NativeLibrary.sam_call_options_release(cookie);
                    }
                });
        }
        return ProjectedObjectCache.getOrCreate(
            cookie,
            ModelClass.StartCallOptions,
            StartCallOptions.class, false);

    }

    @Override
    long getHandle() {
        return this.handle;
    }

    /**
     * This private accessor returns the alternate ID in the raw string form the native layer
     * keeps.
     */
    private String getAlternateId() {
        Out<String> out = new Out();
        Status status = NativeLibrary.sam_start_call_options_get_alternate_id(this.handle, out);
        NativeLibraryHelpers.checkStatus(this.handle, status);
        return out.value;
    }

    private StartCallOptions setAlternateId(String value) {
        Status status = NativeLibrary.sam_start_call_options_set_alternate_id(this.handle, value);
        NativeLibraryHelpers.checkStatus(this.handle, status);
        return this;
    }

    /**
     * The caller ID(Alternate) to be used for the call.
     *
     * @return ACS identifier {@link PhoneNumberIdentifier}
     */
    public PhoneNumberIdentifier getAlternateCallerId() {
        // The cast throws ClassCastException if the stored string parses to an identifier of
        // another kind.
        return (PhoneNumberIdentifier) IdentifierHelpers.from(getAlternateId());
    }

    /**
     * The caller ID (Alternate) to be used for the call.
     *
     * @param value the alternate id to use for the call {@link PhoneNumberIdentifier}
     */
    public StartCallOptions setAlternateCallerId(PhoneNumberIdentifier value) {
        // toMRI converts the phone number to its raw string form before it is stored, and the same
        // object is returned for chaining.
        setAlternateId(IdentifierHelpers.toMRI(value));
        return this;
    }

    @Deprecated
    @Override
    public StartCallOptions setAudioOptions(AudioOptions value) {
        // Each setter override only delegates to the superclass; its purpose is to narrow the
        // return type to StartCallOptions.
        super.setAudioOptions(value);
        return this;
    }

    @Override
    public StartCallOptions setIncomingAudioOptions(IncomingAudioOptions value) {
        super.setIncomingAudioOptions(value);
        return this;
    }

    @Override
    public StartCallOptions setIncomingVideoOptions(IncomingVideoOptions value) {
        super.setIncomingVideoOptions(value);
        return this;
    }

    @Override
    public StartCallOptions setOutgoingAudioOptions(OutgoingAudioOptions value) {
        super.setOutgoingAudioOptions(value);
        return this;
    }

    @Override
    public StartCallOptions setOutgoingVideoOptions(OutgoingVideoOptions value) {
        super.setOutgoingVideoOptions(value);
        return this;
    }

    @Deprecated
    @Override
    public StartCallOptions setVideoOptions(VideoOptions value) {
        super.setVideoOptions(value);
        return this;
    }
}

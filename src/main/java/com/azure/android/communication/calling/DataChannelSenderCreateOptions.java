/*
 * Holds the settings for creating a data channel sender in a native options object: channel id,
 * bit rate, priority, reliability and participants. Each setter writes straight to the native
 * object and returns this, so calls can be chained; each getter reads the value back from the
 * native side on every call, with no Java copy. Participants cross the boundary as MRI strings,
 * converted on the way in and out, and finalize releases the native reference.
 */
package com.azure.android.communication.calling;

import com.azure.android.communication.common.CommunicationIdentifier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DataChannelSenderCreateOptions {
    long handle;

    DataChannelSenderCreateOptions(
            final long handle,
            final boolean addRef) {
        this.handle = handle;
        if (!addRef) {
            // Takes a reference the caller did not hand over, matching the single release in
            // finalize.
            NativeLibrary.sam_data_channel_sender_create_options_addref(this.handle);
        }
        ProjectedObjectCache.add(this, this.handle);
    }

    static DataChannelSenderCreateOptions getInstance(
            final long cookie,
            final boolean addRef) {
        if (addRef) {
            return ProjectedObjectCache.getOrCreate(cookie, ModelClass.DataChannelSenderCreateOptions, DataChannelSenderCreateOptions.class, true, new ProjectedObjectCacheListener() {
                @Override
                public void onCacheHit() {
                    // Drops the reference passed with cookie when a wrapper for it already exists.
                    NativeLibrary.sam_data_channel_sender_create_options_release(cookie);
                }
            });
        }
        else {
            return ProjectedObjectCache.getOrCreate(cookie, ModelClass.DataChannelSenderCreateOptions, DataChannelSenderCreateOptions.class, false);
        }
    }

    private String[] getParticipantsInternal() {
        Out<String[]> ptrParticipants = new Out<String[]>();
        Out<Integer> ptrParticipants_length = new Out<Integer>();

        // The native side also reports a length, but only the array is used; the array's own
        // length gives the count.
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_data_channel_sender_create_options_get_participants_internal(this.handle, ptrParticipants, ptrParticipants_length));
        return ptrParticipants.value;
    }

    private DataChannelSenderCreateOptions setParticipantsInternal(final String[] value) {
        // value.length goes along with the array, so an empty list reaches the native side as
        // length 0.
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_data_channel_sender_create_options_set_participants_internal(this.handle, value, value.length));
        return this;
    }


    @Override
    protected void finalize() {
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_data_channel_sender_create_options_release(this.handle));
        this.handle = 0;
    }

    /** Gets the bit rate in Kbps for the data channel sending. */
    public int getBitrateInKbps() {
        Out<Integer> ptrBitrateInKbps = new Out<Integer>();

        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_data_channel_sender_create_options_get_bitrate_in_kbps(this.handle, ptrBitrateInKbps));
        return ptrBitrateInKbps.value;
    }

    /** Gets the channel id. */
    public int getChannelId() {
        Out<Integer> ptrChannelId = new Out<Integer>();

        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_data_channel_sender_create_options_get_channel_id(this.handle, ptrChannelId));
        return ptrChannelId.value;
    }

    long getHandle() {
        return this.handle;
    }

    /** Gets the participants that receive the messages. */
    public List<CommunicationIdentifier> getParticipants() {
        // Arrays.asList gives a fixed-size view; the loop copies it into a new modifiable list.
        List<String> participantsStringList = Arrays.asList(getParticipantsInternal());
        List<CommunicationIdentifier> participantsList = new ArrayList<CommunicationIdentifier>();

        for (String participantStringEntry : participantsStringList) {
            // Each MRI string is turned back into an identifier; the result is a fresh ArrayList,
            // so editing it does not change the native options.
            participantsList.add(IdentifierHelpers.from(participantStringEntry));
        }
        return participantsList;
    }

    /** Gets the priority for the data channel. */
    public DataChannelPriority getPriority() {
        Out<DataChannelPriority> ptrPriority = new Out<DataChannelPriority>();

        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_data_channel_sender_create_options_get_priority(this.handle, ptrPriority));
        // The enum value comes straight from the native side, with no mapping in Java.
        return ptrPriority.value;
    }

    /** Gets the reliability for the data channel. */
    public DataChannelReliability getReliability() {
        Out<DataChannelReliability> ptrReliability = new Out<DataChannelReliability>();

        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_data_channel_sender_create_options_get_reliability(this.handle, ptrReliability));
        return ptrReliability.value;
    }

    /** Sets the bit rate in Kbps for the data channel sending. */
    public DataChannelSenderCreateOptions setBitrateInKbps(final int value) {
        // No range check happens in Java; the value goes to the native side unchanged.
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_data_channel_sender_create_options_set_bitrate_in_kbps(this.handle, value));
        return this;
    }

    /** Sets the channel id. */
    public DataChannelSenderCreateOptions setChannelId(final int value) {
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_data_channel_sender_create_options_set_channel_id(this.handle, value));
        return this;
    }

    /** Sets the participants that receive the messages. */
    public DataChannelSenderCreateOptions setParticipants(final List<CommunicationIdentifier> value) {
        List<String> valueStringList = new ArrayList<String>();

        // Every identifier is converted with toMRI in list order; a list of three gives a
        // three-string array. A null list throws before anything is written.
        for (CommunicationIdentifier entry : value) {
        valueStringList.add(IdentifierHelpers.toMRI(entry));
        }

        // The internal setter's return value is ignored and this is returned explicitly for
        // chaining.
        setParticipantsInternal(valueStringList.toArray(new String[valueStringList.size()]));
        return this;
    }

    /** Sets the priority for the data channel. */
    public DataChannelSenderCreateOptions setPriority(final DataChannelPriority value) {
        // Like the other setters this returns this, so options can be built as new
        // DataChannelSenderCreateOptions().setChannelId(1).setPriority(p).
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_data_channel_sender_create_options_set_priority(this.handle, value));
        return this;
    }

    /** Sets the reliability for the data channel. */
    public DataChannelSenderCreateOptions setReliability(final DataChannelReliability value) {
        NativeLibraryHelpers.checkStatus(this.handle, NativeLibrary.sam_data_channel_sender_create_options_set_reliability(this.handle, value));
        return this;
    }

    /**
     * Public, unlike the handle constructor: the native object is created here and registered with
     * the cache under its new handle.
     */
    public DataChannelSenderCreateOptions() {
        Out<Long> ptrHandle = new Out<Long>();

        Status status = NativeLibrary.sam_data_channel_sender_create_options_create(ptrHandle);
        // The handle is assigned in the argument list, so it is stored before checkStatus inspects
        // the status.
        NativeLibraryHelpers.checkStatus(this.handle = ptrHandle.value, status);
        ProjectedObjectCache.add(this, this.handle);
    }


}

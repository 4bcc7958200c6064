/*
 * Turns a raw native handle into the matching Java wrapper when the caller knows only an abstract
 * base type. Each factory method returns null for a zero handle. Otherwise it asks the native
 * library for the handle's concrete HandleType through sam_get_handle_type and passes the status
 * to NativeLibraryHelpers.checkStatus. It then switches on that type and calls the concrete
 * class's static getInstance with the same handle and ownership flag; a type outside the method's
 * list raises IllegalArgumentException. GetFactoryForClass picks one of these methods from a Class
 * token and casts the result, and several handle types are accepted by more than one factory.
 */
package com.azure.android.communication.calling;

class Factories {

    /**
     * Resolves a call agent handle to either a plain or a Teams agent. ownsHandle is forwarded
     * untouched, so what ownership means for the wrapper is decided by the concrete getInstance,
     * not here.
     */
    static CallAgentBase CallAgentBaseFactory(long handle, boolean ownsHandle) {

        // A zero handle is treated as no object and yields null without any native call, so
        // callers may pass a possibly empty handle straight through but must be ready for a null
        // result.
        if (handle == 0) {
            return null;
        }

        // Out is filled in by the native query, and the switch reads type.value only after the
        // status has gone through checkStatus; if the value were still null, switching on the enum
        // would throw NullPointerException.
        final Out<HandleType> type = new Out<>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_get_handle_type(handle, type));

        switch (type.value) {
            case CALL_AGENT:
                return CallAgent.getInstance(handle, ownsHandle);
            case TEAMS_CALL_AGENT:
                return TeamsCallAgent.getInstance(handle, ownsHandle);
            // Any handle type not listed for this base type, including one that belongs to a
            // different family of objects, ends in IllegalArgumentException rather than in null or
            // a wrapper of the wrong kind.
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Covers both directions of audio. The two outgoing kinds are the ones
     * OutgoingAudioStreamFactory accepts and the two incoming kinds are the ones
     * IncomingAudioStreamFactory accepts. For example, a RAW_INCOMING_AUDIO_STREAM handle yields
     * RawIncomingAudioStream here and in IncomingAudioStreamFactory, but
     * OutgoingAudioStreamFactory rejects it with IllegalArgumentException.
     */
    static CallAudioStream CallAudioStreamFactory(long handle, boolean ownsHandle) {

        if (handle == 0) {
            return null;
        }

        final Out<HandleType> type = new Out<>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_get_handle_type(handle, type));

        switch (type.value) {
            case LOCAL_OUTGOING_AUDIO_STREAM:
                return LocalOutgoingAudioStream.getInstance(handle, ownsHandle);
            case RAW_OUTGOING_AUDIO_STREAM:
                return RawOutgoingAudioStream.getInstance(handle, ownsHandle);
            case REMOTE_INCOMING_AUDIO_STREAM:
                return RemoteIncomingAudioStream.getInstance(handle, ownsHandle);
            case RAW_INCOMING_AUDIO_STREAM:
                return RawIncomingAudioStream.getInstance(handle, ownsHandle);
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Resolves a call handle to either Call or TeamsCall, following the same zero check, type
     * query and dispatch as the other factories.
     */
    static CallBase CallBaseFactory(long handle, boolean ownsHandle) {

        if (handle == 0) {
            return null;
        }

        final Out<HandleType> type = new Out<>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_get_handle_type(handle, type));

        switch (type.value) {
            case CALL:
                return Call.getInstance(handle, ownsHandle);
            case TEAMS_CALL:
                return TeamsCall.getInstance(handle, ownsHandle);
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Captions handles resolve to the communication captions wrapper or the Teams captions
     * wrapper, and any other type is rejected.
     */
    static CallCaptions CallCaptionsFactory(long handle, boolean ownsHandle) {

        if (handle == 0) {
            return null;
        }

        final Out<HandleType> type = new Out<>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_get_handle_type(handle, type));

        switch (type.value) {
            case COMMUNICATION_CAPTIONS:
                return CommunicationCaptions.getInstance(handle, ownsHandle);
            case TEAMS_CAPTIONS:
                return TeamsCaptions.getInstance(handle, ownsHandle);
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * The widest dispatch in this class: eleven feature types, each mapped to its own concrete
     * feature class. The caller gets the result typed only as CallFeature and must downcast it to
     * use feature-specific members.
     */
    static CallFeature CallFeatureFactory(long handle, boolean ownsHandle) {

        if (handle == 0) {
            return null;
        }

        final Out<HandleType> type = new Out<>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_get_handle_type(handle, type));

        switch (type.value) {
            case RECORDING_CALL_FEATURE:
                return RecordingCallFeature.getInstance(handle, ownsHandle);
            case TRANSCRIPTION_CALL_FEATURE:
                return TranscriptionCallFeature.getInstance(handle, ownsHandle);
            case CAPTIONS_CALL_FEATURE:
                return CaptionsCallFeature.getInstance(handle, ownsHandle);
            case DOMINANT_SPEAKERS_CALL_FEATURE:
                return DominantSpeakersCallFeature.getInstance(handle, ownsHandle);
            case RAISE_HAND_CALL_FEATURE:
                return RaiseHandCallFeature.getInstance(handle, ownsHandle);
            case SPOTLIGHT_CALL_FEATURE:
                return SpotlightCallFeature.getInstance(handle, ownsHandle);
            case DATA_CHANNEL_CALL_FEATURE:
                return DataChannelCallFeature.getInstance(handle, ownsHandle);
            case LOCAL_USER_DIAGNOSTICS_CALL_FEATURE:
                return LocalUserDiagnosticsCallFeature.getInstance(handle, ownsHandle);
            case MEDIA_STATS_CALL_FEATURE:
                return MediaStatsCallFeature.getInstance(handle, ownsHandle);
            case SURVEY_CALL_FEATURE:
                return SurveyCallFeature.getInstance(handle, ownsHandle);
            case CONTENT_SHARING_CALL_FEATURE:
                return ContentSharingCallFeature.getInstance(handle, ownsHandle);
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Call info follows the same plain versus Teams split as agents, calls and incoming calls.
     */
    static CallInfoBase CallInfoBaseFactory(long handle, boolean ownsHandle) {

        if (handle == 0) {
            return null;
        }

        final Out<HandleType> type = new Out<>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_get_handle_type(handle, type));

        switch (type.value) {
            case CALL_INFO:
                return CallInfo.getInstance(handle, ownsHandle);
            case TEAMS_CALL_INFO:
                return TeamsCallInfo.getInstance(handle, ownsHandle);
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Accepts five option types, including both Teams start option types that
     * StartTeamsCallOptionsFactory also handles. A START_TEAMS_GROUP_CALL_OPTIONS handle therefore
     * yields StartTeamsGroupCallOptions from either method.
     */
    static CallOptions CallOptionsFactory(long handle, boolean ownsHandle) {

        if (handle == 0) {
            return null;
        }

        final Out<HandleType> type = new Out<>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_get_handle_type(handle, type));

        switch (type.value) {
            case JOIN_CALL_OPTIONS:
                return JoinCallOptions.getInstance(handle, ownsHandle);
            case ACCEPT_CALL_OPTIONS:
                return AcceptCallOptions.getInstance(handle, ownsHandle);
            case START_CALL_OPTIONS:
                return StartCallOptions.getInstance(handle, ownsHandle);
            case START_TEAMS_CALL_OPTIONS:
                return StartTeamsCallOptions.getInstance(handle, ownsHandle);
            case START_TEAMS_GROUP_CALL_OPTIONS:
                return StartTeamsGroupCallOptions.getInstance(handle, ownsHandle);
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Accepts the union of the video kinds: the three types taken by OutgoingVideoStreamFactory
     * plus the two taken by IncomingVideoStreamFactory.
     */
    static CallVideoStream CallVideoStreamFactory(long handle, boolean ownsHandle) {

        if (handle == 0) {
            return null;
        }

        final Out<HandleType> type = new Out<>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_get_handle_type(handle, type));

        switch (type.value) {
            case LOCAL_VIDEO_STREAM:
                return LocalVideoStream.getInstance(handle, ownsHandle);
            case SCREEN_SHARE_OUTGOING_VIDEO_STREAM:
                return ScreenShareOutgoingVideoStream.getInstance(handle, ownsHandle);
            case VIRTUAL_OUTGOING_VIDEO_STREAM:
                return VirtualOutgoingVideoStream.getInstance(handle, ownsHandle);
            case RAW_INCOMING_VIDEO_STREAM:
                return RawIncomingVideoStream.getInstance(handle, ownsHandle);
            case REMOTE_VIDEO_STREAM:
                return RemoteVideoStream.getInstance(handle, ownsHandle);
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Only POWER_POINT_INFO is recognised, so any other type throws, even though the return type
     * is the general ContentSharingInfo.
     */
    static ContentSharingInfo ContentSharingInfoFactory(long handle, boolean ownsHandle) {

        if (handle == 0) {
            return null;
        }

        final Out<HandleType> type = new Out<>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_get_handle_type(handle, type));

        switch (type.value) {
            case POWER_POINT_INFO:
                return PowerPointInfo.getInstance(handle, ownsHandle);
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Chooses the factory by exact Class identity with ==, not by assignability, so only the
     * listed classes work. Passing a concrete class such as Call.class reaches the final else and
     * throws IllegalArgumentException, even though CallBaseFactory could produce a Call.
     */
    static <T> T GetFactoryForClass(long handle, boolean ownsHandle, Class<T> c) {

        Object result;

        // Each branch tests one distinct class, so the order of the chain does not change which
        // factory runs. A new base type needs both a branch here and its own factory method.
        if (c == CallOptions.class) {
            result = CallOptionsFactory(handle, ownsHandle);
        } else if (c == JoinMeetingLocator.class) {
            result = JoinMeetingLocatorFactory(handle, ownsHandle);
        } else if (c == CallAgentBase.class) {
            result = CallAgentBaseFactory(handle, ownsHandle);
        } else if (c == IncomingCallBase.class) {
            result = IncomingCallBaseFactory(handle, ownsHandle);
        } else if (c == CallInfoBase.class) {
            result = CallInfoBaseFactory(handle, ownsHandle);
        } else if (c == CallBase.class) {
            result = CallBaseFactory(handle, ownsHandle);
        } else if (c == CallFeature.class) {
            result = CallFeatureFactory(handle, ownsHandle);
        } else if (c == CallCaptions.class) {
            result = CallCaptionsFactory(handle, ownsHandle);
        } else if (c == RawVideoFrame.class) {
            result = RawVideoFrameFactory(handle, ownsHandle);
        } else if (c == OutgoingVideoStream.class) {
            result = OutgoingVideoStreamFactory(handle, ownsHandle);
        } else if (c == CallVideoStream.class) {
            result = CallVideoStreamFactory(handle, ownsHandle);
        } else if (c == RawOutgoingVideoStream.class) {
            result = RawOutgoingVideoStreamFactory(handle, ownsHandle);
        } else if (c == IncomingVideoStream.class) {
            result = IncomingVideoStreamFactory(handle, ownsHandle);
        } else if (c == RawAudioStreamProperties.class) {
            result = RawAudioStreamPropertiesFactory(handle, ownsHandle);
        } else if (c == RawAudioStreamOptions.class) {
            result = RawAudioStreamOptionsFactory(handle, ownsHandle);
        } else if (c == OutgoingAudioStream.class) {
            result = OutgoingAudioStreamFactory(handle, ownsHandle);
        } else if (c == CallAudioStream.class) {
            result = CallAudioStreamFactory(handle, ownsHandle);
        } else if (c == IncomingAudioStream.class) {
            result = IncomingAudioStreamFactory(handle, ownsHandle);
        } else if (c == VideoEffect.class) {
            result = VideoEffectFactory(handle, ownsHandle);
        } else if (c == LocalVideoStreamFeature.class) {
            result = LocalVideoStreamFeatureFactory(handle, ownsHandle);
        } else if (c == StartTeamsCallOptions.class) {
            result = StartTeamsCallOptionsFactory(handle, ownsHandle);
        } else if (c == ContentSharingInfo.class) {
            result = ContentSharingInfoFactory(handle, ownsHandle);
        } else {
            throw new IllegalArgumentException();
        }

        // Class.cast lets the generic method return T without an unchecked cast. A null result
        // from a zero handle passes through cast unchanged, so callers of this method can receive
        // null.
        return c.cast(result);
    }

    /**
     * Accepts incoming audio only, meaning remote and raw incoming streams; outgoing audio handles
     * throw here.
     */
    static IncomingAudioStream IncomingAudioStreamFactory(long handle, boolean ownsHandle) {

        if (handle == 0) {
            return null;
        }

        final Out<HandleType> type = new Out<>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_get_handle_type(handle, type));

        switch (type.value) {
            case REMOTE_INCOMING_AUDIO_STREAM:
                return RemoteIncomingAudioStream.getInstance(handle, ownsHandle);
            case RAW_INCOMING_AUDIO_STREAM:
                return RawIncomingAudioStream.getInstance(handle, ownsHandle);
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Incoming call handles resolve to IncomingCall or TeamsIncomingCall, with the same plain
     * versus Teams split as the call factory.
     */
    static IncomingCallBase IncomingCallBaseFactory(long handle, boolean ownsHandle) {

        if (handle == 0) {
            return null;
        }

        final Out<HandleType> type = new Out<>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_get_handle_type(handle, type));

        switch (type.value) {
            case INCOMING_CALL:
                return IncomingCall.getInstance(handle, ownsHandle);
            case TEAMS_INCOMING_CALL:
                return TeamsIncomingCall.getInstance(handle, ownsHandle);
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Accepts RAW_INCOMING_VIDEO_STREAM and REMOTE_VIDEO_STREAM. A LOCAL_VIDEO_STREAM handle
     * throws here, although CallVideoStreamFactory accepts it.
     */
    static IncomingVideoStream IncomingVideoStreamFactory(long handle, boolean ownsHandle) {

        if (handle == 0) {
            return null;
        }

        final Out<HandleType> type = new Out<>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_get_handle_type(handle, type));

        switch (type.value) {
            case RAW_INCOMING_VIDEO_STREAM:
                return RawIncomingVideoStream.getInstance(handle, ownsHandle);
            case REMOTE_VIDEO_STREAM:
                return RemoteVideoStream.getInstance(handle, ownsHandle);
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Five locator kinds are supported. For GROUP_CHAT_CALL_LOCATOR the call goes to
     * GroupChatCallLocator.getInstance. That method looks the handle up in ProjectedObjectCache
     * and, when ownsHandle is true and the object is already cached, releases the extra native
     * reference with sam_join_meeting_locator_release.
     */
    static JoinMeetingLocator JoinMeetingLocatorFactory(long handle, boolean ownsHandle) {

        if (handle == 0) {
            return null;
        }

        final Out<HandleType> type = new Out<>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_get_handle_type(handle, type));

        switch (type.value) {
            case GROUP_CHAT_CALL_LOCATOR:
                return GroupChatCallLocator.getInstance(handle, ownsHandle);
            case GROUP_CALL_LOCATOR:
                return GroupCallLocator.getInstance(handle, ownsHandle);
            case TEAMS_MEETING_COORDINATES_LOCATOR:
                return TeamsMeetingCoordinatesLocator.getInstance(handle, ownsHandle);
            case TEAMS_MEETING_LINK_LOCATOR:
                return TeamsMeetingLinkLocator.getInstance(handle, ownsHandle);
            case ROOM_CALL_LOCATOR:
                return RoomCallLocator.getInstance(handle, ownsHandle);
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Only LOCAL_VIDEO_EFFECTS_FEATURE is mapped, so any other local video stream feature type
     * throws.
     */
    static LocalVideoStreamFeature LocalVideoStreamFeatureFactory(long handle, boolean ownsHandle) {

        if (handle == 0) {
            return null;
        }

        final Out<HandleType> type = new Out<>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_get_handle_type(handle, type));

        switch (type.value) {
            case LOCAL_VIDEO_EFFECTS_FEATURE:
                return LocalVideoEffectsFeature.getInstance(handle, ownsHandle);
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Accepts outgoing audio only, meaning local and raw outgoing streams; incoming audio handles
     * throw here.
     */
    static OutgoingAudioStream OutgoingAudioStreamFactory(long handle, boolean ownsHandle) {

        if (handle == 0) {
            return null;
        }

        final Out<HandleType> type = new Out<>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_get_handle_type(handle, type));

        switch (type.value) {
            case LOCAL_OUTGOING_AUDIO_STREAM:
                return LocalOutgoingAudioStream.getInstance(handle, ownsHandle);
            case RAW_OUTGOING_AUDIO_STREAM:
                return RawOutgoingAudioStream.getInstance(handle, ownsHandle);
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Accepts three outgoing video kinds. LOCAL_VIDEO_STREAM is accepted here but not in
     * RawOutgoingVideoStreamFactory.
     */
    static OutgoingVideoStream OutgoingVideoStreamFactory(long handle, boolean ownsHandle) {

        if (handle == 0) {
            return null;
        }

        final Out<HandleType> type = new Out<>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_get_handle_type(handle, type));

        switch (type.value) {
            case LOCAL_VIDEO_STREAM:
                return LocalVideoStream.getInstance(handle, ownsHandle);
            case SCREEN_SHARE_OUTGOING_VIDEO_STREAM:
                return ScreenShareOutgoingVideoStream.getInstance(handle, ownsHandle);
            case VIRTUAL_OUTGOING_VIDEO_STREAM:
                return VirtualOutgoingVideoStream.getInstance(handle, ownsHandle);
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Options handles come in an outgoing and an incoming variant, and each maps to its own class.
     */
    static RawAudioStreamOptions RawAudioStreamOptionsFactory(long handle, boolean ownsHandle) {

        if (handle == 0) {
            return null;
        }

        final Out<HandleType> type = new Out<>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_get_handle_type(handle, type));

        switch (type.value) {
            case RAW_OUTGOING_AUDIO_STREAM_OPTIONS:
                return RawOutgoingAudioStreamOptions.getInstance(handle, ownsHandle);
            case RAW_INCOMING_AUDIO_STREAM_OPTIONS:
                return RawIncomingAudioStreamOptions.getInstance(handle, ownsHandle);
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * This switch lists incoming before outgoing, the reverse of the options factory; the order of
     * cases has no effect on dispatch.
     */
    static RawAudioStreamProperties RawAudioStreamPropertiesFactory(long handle, boolean ownsHandle) {

        if (handle == 0) {
            return null;
        }

        final Out<HandleType> type = new Out<>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_get_handle_type(handle, type));

        switch (type.value) {
            case RAW_INCOMING_AUDIO_STREAM_PROPERTIES:
                return RawIncomingAudioStreamProperties.getInstance(handle, ownsHandle);
            case RAW_OUTGOING_AUDIO_STREAM_PROPERTIES:
                return RawOutgoingAudioStreamProperties.getInstance(handle, ownsHandle);
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Narrower than OutgoingVideoStreamFactory: screen share and virtual outgoing streams are
     * accepted, while a LOCAL_VIDEO_STREAM handle throws IllegalArgumentException.
     */
    static RawOutgoingVideoStream RawOutgoingVideoStreamFactory(long handle, boolean ownsHandle) {

        if (handle == 0) {
            return null;
        }

        final Out<HandleType> type = new Out<>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_get_handle_type(handle, type));

        switch (type.value) {
            case SCREEN_SHARE_OUTGOING_VIDEO_STREAM:
                return ScreenShareOutgoingVideoStream.getInstance(handle, ownsHandle);
            case VIRTUAL_OUTGOING_VIDEO_STREAM:
                return VirtualOutgoingVideoStream.getInstance(handle, ownsHandle);
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Only RAW_VIDEO_FRAME_BUFFER is recognised, so a raw video frame handle of any other type
     * throws.
     */
    static RawVideoFrame RawVideoFrameFactory(long handle, boolean ownsHandle) {

        if (handle == 0) {
            return null;
        }

        final Out<HandleType> type = new Out<>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_get_handle_type(handle, type));

        switch (type.value) {
            case RAW_VIDEO_FRAME_BUFFER:
                return RawVideoFrameBuffer.getInstance(handle, ownsHandle);
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * GetFactoryForClass reaches this method when the requested class is StartTeamsCallOptions
     * itself. Because the return type is StartTeamsCallOptions,
     * StartTeamsGroupCallOptions.getInstance must yield one, so the later Class.cast succeeds for
     * both cases.
     */
    static StartTeamsCallOptions StartTeamsCallOptionsFactory(long handle, boolean ownsHandle) {

        if (handle == 0) {
            return null;
        }

        final Out<HandleType> type = new Out<>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_get_handle_type(handle, type));

        switch (type.value) {
            case START_TEAMS_CALL_OPTIONS:
                return StartTeamsCallOptions.getInstance(handle, ownsHandle);
            case START_TEAMS_GROUP_CALL_OPTIONS:
                return StartTeamsGroupCallOptions.getInstance(handle, ownsHandle);
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Only BACKGROUND_BLUR_EFFECT is mapped; any other effect type throws.
     */
    static VideoEffect VideoEffectFactory(long handle, boolean ownsHandle) {

        if (handle == 0) {
            return null;
        }

        final Out<HandleType> type = new Out<>();
        NativeLibraryHelpers.checkStatus(handle, NativeLibrary.sam_get_handle_type(handle, type));

        switch (type.value) {
            case BACKGROUND_BLUR_EFFECT:
                return BackgroundBlurEffect.getInstance(handle, ownsHandle);
            default:
                throw new IllegalArgumentException();
        }
    }
}

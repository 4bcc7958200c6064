package com.azure.android.communication.calling;

/**
 * Indicates the status of an operation.
 */
enum Status {
    /**
     * The operation was successful.
     */
    OK,

    /**
     * The operation or validation failed.
     */
    FAILED,

    /**
     * The operation was accessing a disposed object.
     */
    OBJECT_DISPOSED,

    /**
     * The operation had run out of memory.
     */
    OUT_OF_MEMORY,

    /**
     * The operation had invalid arguments.
     */
    INVALID_ARGUMENT,

    /**
     * The operation conflicted with current state.
     */
    CONCURRENT_MUTATION,

    /**
     * The operation had arithmetic error or overflow.
     */
    OUT_OF_RANGE,

    /**
     * The feature or function is not implemented.
     */
    NOT_IMPLEMENTED,

    /**
     * The operation had been cancelled.
     */
    OPERATION_CANCELED,

    /**
     * The operation had key not found error.
     */
    KEY_NOT_FOUND,

    /**
     * no errors
     */
    NONE,

    /**
     * The operation failed due to user not granting audio permission.
     */
    NO_AUDIO_PERMISSION,

    /**
     * The operation failed due to user not granting video permission.
     */
    NO_VIDEO_PERMISSION,

    /**
     * The operation failed due to user not granting audio and video permission.
     */
    NO_AUDIO_AND_VIDEO_PERMISSION,

    /**
     * The push notification payload is invalid.
     */
    RECEIVED_INVALID_PUSH_NOTIFICATION_PAYLOAD,

    /**
     * Failed to process push notification payload.
     */
    FAILED_TO_PROCESS_PUSH_NOTIFICATION_PAYLOAD,

    /**
     * The group Id format is invalid.
     */
    INVALID_GUID_GROUP_ID,

    /**
     * The operation failed because the device registration token is invalid or not provided.
     */
    INVALID_PUSH_NOTIFICATION_DEVICE_REGISTRATION_TOKEN,

    /**
     * Currently only a single call video renderer is supported.
     */
    MULTIPLE_RENDERERS_NOT_SUPPORTED,

    /**
     * Currently only a single remote video stream view per remote video stream is supported.
     */
    MULTIPLE_VIEWS_NOT_SUPPORTED,

    /**
     * The options supplied for a video renderer cannot be switched dynamically.
     */
    INVALID_LOCAL_VIDEO_STREAM_FOR_VIDEO_OPTIONS,

    /**
     * Multiple connections with same identity is not supported.
     */
    NO_MULTIPLE_CONNECTIONS_WITH_SAME_IDENTITY,

    /**
     * Server call Id is not valid.
     */
    INVALID_SERVER_CALL_ID,

    /**
     * switch source failure
     */
    LOCAL_VIDEO_STREAM_SWITCH_SOURCE_FAILURE,

    /**
     * incoming call to be declined or accepted is already unplaced
     */
    INCOMING_CALL_ALREADY_UNPLACED,

    /**
     * The provided meeting link is not valid. Valid meeting links are of form:
     * https://teams.microsoft.com/l/meetup...
     */
    INVALID_MEETING_LINK,

    /**
     * Participant cannot be added to an unconnected call. The call has to be in 'Connected' state.
     */
    PARTICIPANT_ADDED_TO_UNCONNECTED_CALL,

    /**
     * Participant has already been added to the call, cannot add again. Use removeParticipant to remove the participant first.
     */
    PARTICIPANT_ALREADY_ADDED_TO_CALL,

    /**
     * Requested feature extension is not found
     */
    CALL_FEATURE_EXTENSION_NOT_FOUND,

    /**
     * The length of display name exceeds the supported length limit
     */
    DISPLAY_NAME_LENGTH_LONGER_THAN_SUPPORTED,

    /**
     * Failed to hang up call for all participants in a group call or teams meeting or room.
     */
    FAILED_TO_HANGUP_FOR_EVERYONE,

    /**
     * The participant cannot be added to the call.
     */
    INVALID_PARTICIPANT_ADDED_TO_CALL,

    /**
     * Requested feature extension is not registered into feature factory
     */
    FEATURE_EXTENSION_NOT_FOUND,

    /**
     * The video effect is not supported.
     */
    VIDEO_EFFECT_NOT_SUPPORTED,

    /**
     * Raw audio buffer failed to send.
     */
    FAILED_TO_SEND_RAW_AUDIO_BUFFER,

    /**
     * Cannot mute the virtual audio stream
     */
    CANNOT_MUTE_VIRTUAL_AUDIO_STREAM,

    /**
     * All virtual audio streams need to have unique ids.
     */
    DUPLICATE_DEVICE_ID,

    /**
     * A delegate is required.
     */
    DELEGATE_IS_REQUIRED,

    /**
     * All virtual video streams need to be started before switch source is called.
     */
    VIRTUAL_DEVICE_NOT_STARTED,

    /**
     * Cannot use the streams in the same call.
     */
    INVALID_VIDEO_STREAM_COMBINATION,

    /**
     * Multiple connections with different clouds are not supported.
     */
    NO_MULTIPLE_CONNECTIONS_WITH_DIFFERENT_CLOUDS,

    /**
     * Stop audio stream operation failed
     */
    NO_ACTIVE_AUDIO_STREAM_TO_STOP,

    /**
     * Video frame has invalid format.
     */
    INVALID_VIDEO_FORMAT,

    /**
     * Must provide a valid Buffer.
     */
    INVALID_BUFFER,

    /**
     * Raw video frame failed to send.
     */
    RAW_VIDEO_FRAME_NOT_SENT,

    /**
     * Unsupported video stream resolution: aspect ratio is not valid
     */
    UNSUPPORTED_VIDEO_STREAM_RESOLUTION,

    /**
     * Failed to start captions.
     */
    CAPTIONS_FAILED_TO_START,

    /**
     * Captions cannot be started because of disabled configurations : check your call type and/or permission.
     */
    CAPTIONS_DISABLED_BY_CONFIGURATIONS,

    /**
     * Captions cannot be started because of disabled captions policy.
     */
    CAPTIONS_POLICY_DISABLED,

    /**
     * Stop captions failed because captions were not active.
     */
    CAPTIONS_NOT_ACTIVE,

    /**
     * Start captions failed because the requested language is not supported.
     */
    CAPTIONS_REQUESTED_LANGUAGE_NOT_SUPPORTED,

    /**
     * Failed to set the caption language that should be used.
     */
    FAILED_TO_SET_CAPTION_LANGUAGE,

    /**
     * Set caption language operation is disabled by the policy.
     */
    SET_CAPTION_LANGUAGE_DISABLED,

    /**
     * Teams premium license is needed for set caption language.
     */
    SET_CAPTION_LANGUAGE_TEAMS_PREMIUM_LICENSE_NEEDED,

    /**
     * Failed to set the captions spoken language.
     */
    CAPTIONS_FAILED_TO_SET_SPOKEN_LANGUAGE,

    /**
     * Set caption spoken language operation is disabled by the policy.
     */
    CAPTIONS_SET_SPOKEN_LANGUAGE_DISABLED,

    /**
     * Getting captions failed because the call is not connected.
     */
    GET_CAPTIONS_FAILED_CALL_STATE_NOT_CONNECTED,

    /**
     * Captions cannot be get because of disabled configurations : check your call type and/or permission, or get caption operation fails.
     */
    GET_CAPTIONS_FAILED,

    /**
     * Spotlight start failed because its disabled by configurations : check your call type and/or permission, or spotlight start operation fails.
     */
    SPOTLIGHT_DISABLED_BY_CONFIGURATIONS,

    /**
     * Spotlight start failed because the maximum number of spotlighted participants is reached.
     */
    MAX_SPOTLIGHT_REACHED,

    /**
     * Spotlight start failed because participants list are empty.
     */
    SPOTLIGHT_PARTICIPANT_EMPTY_LIST,

    /**
     * The signaling operation did not complete successfully.
     */
    SIGNALING_OPERATION_FAILED,

    /**
     * The proxy is not available for teams call.
     */
    PROXY_NOT_AVAILABLE_FOR_TEAMS,

    /**
     * The mute others operation is forbidden.
     */
    MUTE_OTHERS_FORBIDDEN,

    /**
     * The mute others operation failed due to an internal server error.
     */
    MUTE_OTHERS_INTERNAL_SERVER_ERROR,

    /**
     * The mute others operation failed as mutedParticipants do not exist in the call.
     */
    MUTE_OTHERS_NOT_FOUND,

    /**
     * Lobby feature failed because its disabled by configurations : check your call type and/or permission, or lobby operation fails.
     */
    LOBBY_DISABLED_BY_CONFIGURATIONS,

    /**
     * Failed as lobby operation is not supported in local user's current conversation type.
     */
    LOBBY_CONVERSATION_TYPE_NOT_SUPPORTED,

    /**
     * Only allowed for organizer or presenter in case of a meeting.
     */
    LOBBY_MEETING_ROLE_NOT_ALLOWED,

    /**
     * Participant does not exist in the call.
     */
    LOBBY_PARTICIPANT_NOT_EXIST,

    /**
     * The removeParticipant operation failed.
     */
    REMOVE_PARTICIPANT_OPERATION_FAILURE,

    /**
     * Music mode should be enabled when starting raw audio stream.
     */
    MUSIC_MODE_NOT_ENABLED,

    /**
     * Thrown when survey rating scales are outside of a valid range
     */
    SURVEY_RATING_SCALE_OUT_OF_BOUNDS,

    /**
     * Thrown when survey issue thresholds are outside of a valid range
     */
    SURVEY_RATING_SCALE_INVALID_THRESHOLD,

    /**
     * Thrown when surveys ScorePercentage is outside of a valid range
     */
    SURVEY_SCORE_OUT_OF_BOUNDS,

    /**
     * Thrown when submitting overall call rating after overall call rating has been already submitted
     */
    SURVEY_DOUBLE_SUBMISSION_NOT_ALLOWED,

    /**
     * The admit operation failed.
     */
    LOBBY_ADMIT_OPERATION_FAILURE
}

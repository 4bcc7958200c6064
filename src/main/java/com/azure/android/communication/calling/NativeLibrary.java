/*
 * Declares the Java side of a JNI bridge into a native calling library: every entry point is a
 * static native method that returns a Status, refers to native objects by raw long handles, and
 * writes any results into Out holders. A typical path creates or obtains a handle, passes it first
 * to getters, setters and actions on that object, and balances addref and release calls on it
 * where the type has them. Event registration takes a native callback as a long together with the
 * Java wrapper that owns the hook as user_data. Arrays cross with a separate count, and an Android
 * Context or view object is passed where an operation needs one.
 */
package com.azure.android.communication.calling;

import android.content.Context;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * Package-private and made only of static native declarations, so it needs no instance and can be
 * called only from classes in the same package. Declaration order means nothing to JNI binding,
 * which is why a type's release entry can sit far above its addref. If no native implementation is
 * linked when one of these methods is first called, the JVM throws UnsatisfiedLinkError instead of
 * returning a Status.
 */
class NativeLibrary {
    /**
     * Turns an error value, passed as a raw long rather than as a Status, into three strings
     * written to separate Out<String> holders for code, message and target. Callers pass three
     * distinct holders so that one call yields all three parts. This call has its own Status,
     * separate from the error it describes.
     */
    static native Status sam_get_error_details(long error, Out<String> code, Out<String> message, Out<String> target);

    /**
     * Writes the HandleType of a raw handle into the holder. Handles are plain longs with no Java
     * type attached, so this is the way to learn a handle's kind at run time before choosing which
     * wrapper to build around it.
     */
    static native Status sam_get_handle_type(long handle, Out<HandleType> type);

    /**
     * Unlike almost every other entry point, it takes a Java object, a ProjectedObjectCache, and
     * no handle at all.
     */
    static native Status sam_set_projected_object_cleanup(ProjectedObjectCache isolate);

    /**
     * Creators share one shape: the only argument is an Out<Long>, the new handle is written into
     * it, and the returned Status says whether that handle may be used. Reading the holder without
     * checking the Status first risks wrapping a handle that was never set.
     */
    static native Status sam_accept_call_options_create(Out<Long> options);

    /**
     * Creates a client handle with no arguments. That handle is the first parameter of the client
     * entry points further down, such as agent creation, debug info, the device manager and
     * initialization options, so it has to exist before any of them are called.
     */
    static native Status sam_call_client_create(Out<Long> client);

    /**
     * Addref and release act on the same raw long. Keep each addref matched by one release on that
     * long; the Java side holds only the number, so once a wrapper has released its handle it has
     * to stop passing that number, because nothing in these declarations checks it.
     */
    static native Status sam_call_client_addref(long client);

    static native Status sam_call_client_release(long client);

    /**
     * Client options have their own create, addref and release trio. The options handle is
     * separate from the client, and network and diagnostics settings are attached to it through
     * setters declared further down.
     */
    static native Status sam_call_client_options_create(Out<Long> options);

    static native Status sam_call_client_options_addref(long options);

    static native Status sam_call_client_options_release(long options);

    /**
     * Agent options are created empty and then filled, for instance with a display name or
     * emergency options, before being passed as the options long of an agent creator.
     */
    static native Status sam_call_agent_options_create(Out<Long> options);

    static native Status sam_call_agent_options_addref(long options);

    static native Status sam_call_agent_options_release(long options);

    /**
     * Returns the agent's calls as two values: an Out<long[]> of raw call handles and an
     * Out<Integer> count. Loops over the handles should be bounded by the count from its own
     * holder, and each element still has to be wrapped before use.
     */
    static native Status sam_call_agent_get_calls(long callAgent, Out<long[]> calls, Out<Integer> length);

    /**
     * Needs an Android Context besides the agent, a participants String array with its count as a
     * separate int, and an options handle; the new call handle comes back through the holder. With
     * two participants the caller passes a two-element array and 2, and the two must agree because
     * the count travels on its own.
     */
    static native Status sam_call_agent_start_call_with_context(long callAgent, Context startCallContext, String[] participants, int participants_length, long options, Out<Long> call);

    /**
     * Hooks take the callback as a long rather than a Java listener, plus the wrapper that owns
     * the hook as user_data. Because user_data is typed CallAgent, the compiler rejects
     * registering this hook with any other wrapper class.
     */
    static native Status sam_call_agent_set_on_incoming_call(long callAgent, long callback, CallAgent user_data);

    /**
     * Same shape as the incoming-call hook on the same agent; the two are set through separate
     * calls, each with its own callback long.
     */
    static native Status sam_call_agent_set_on_calls_updated(long callAgent, long callback, CallAgent user_data);

    static native Status sam_call_agent_base_addref(long callAgent);

    static native Status sam_call_agent_base_release(long callAgent);

    /**
     * Takes the push token as a plain String. The matching unregister entry takes only the agent
     * handle, so unregistering needs no token.
     */
    static native Status sam_call_agent_base_register_push_notification_internal(long callAgent, String token);

    static native Status sam_call_agent_base_unregister_push_notification(long callAgent);

    /**
     * Takes a notification handle, not raw payload text. That handle is the kind
     * sam_push_notification_info_parse_internal writes after parsing a String, so a payload goes
     * through parsing before it reaches this call.
     */
    static native Status sam_call_agent_base_handle_push_notification(long callAgent, long notification);

    /**
     * Two dispose entries share one signature that takes only the agent handle. At this layer they
     * differ only by name, so the choice between them rests with the calling wrapper.
     */
    static native Status sam_call_agent_base_dispose(long callAgent);

    static native Status sam_call_agent_base_dispose_internal(long callAgent);

    /**
     * Join options are created empty here and passed as the options long of the join entry below.
     */
    static native Status sam_join_call_options_create(Out<Long> options);

    /**
     * Joining takes a locator handle built by one of the locator creators further down (group id,
     * group chat thread, room, meeting coordinates or meeting link) plus an options handle, and
     * yields a call handle through the holder.
     */
    static native Status sam_call_agent_join_internal(long callAgent, long call_locator, long options, Out<Long> call);

    /**
     * Unlike the creators that take only an Out holder, this one takes the client handle first, so
     * the options it writes come from an existing client.
     */
    static native Status sam_call_client_create_call_client_options_options(long callClient, Out<Long> callClientOptions);

    /**
     * Both agent creators take the client handle, a credential handle and an options handle. The
     * credential is a raw long like every other native object here, so it has to exist in native
     * form before this call.
     */
    static native Status sam_call_client_create_call_agent_internal(long callClient, long credential, long options, Out<Long> callAgent);

    /**
     * Differs from the creator above only in what kind of agent it writes out. Every handle is a
     * long, so the compiler cannot tell one kind of options handle from another when they are
     * passed here, and a mismatch can only surface at run time.
     */
    static native Status sam_call_client_create_teams_call_agent_internal(long callClient, long credential, long options, Out<Long> teamsCallAgent);

    static native Status sam_start_teams_call_options_create(Out<Long> options);

    /**
     * Builds group-call start options directly from a thread id String, so the thread id is fixed
     * at creation; the getter below reads it back and no setter for it is declared.
     */
    static native Status sam_start_teams_group_call_options_create_string_thread_id(String thread_id, Out<Long> options);

    static native Status sam_start_teams_group_call_options_get_thread_id(long startTeamsGroupCallOptions, Out<String> threadId);

    /**
     * Emergency options are reached through agent options: the getter writes a handle for them and
     * the setter attaches one. A handle written by the getter is a separate long with its own
     * addref and release entries below.
     */
    static native Status sam_call_agent_options_get_emergency_call_options(long options, Out<Long> emergencyCallOptions);

    static native Status sam_call_agent_options_set_emergency_call_options(long options, long emergencyCallOptions);

    static native Status sam_emergency_call_options_addref(long options);

    static native Status sam_emergency_call_options_release(long options);

    /**
     * The country code travels as a plain String; the signature puts no limit on its format or
     * length.
     */
    static native Status sam_emergency_call_options_set_country_code(long options, String countryCode);

    /**
     * Accepting needs the incoming-call handle, an Android Context and an options handle; the
     * resulting call handle is written to the holder. The plain incoming call has an accept with
     * the same argument order further down.
     */
    static native Status sam_teams_incoming_call_accept_with_context(long incomingCall, Context context, long options, Out<Long> call);

    /**
     * Yields a call-info handle for an incoming call that has not yet been accepted, read through
     * its own holder.
     */
    static native Status sam_teams_incoming_call_get_call_info(long incomingCall, Out<Long> callInfo);

    static native Status sam_teams_incoming_call_received_event_args_addref(long args);

    static native Status sam_teams_incoming_call_received_event_args_release(long args);

    /**
     * Event args are handles too: the incoming call is not a callback argument but is read out of
     * the args handle with this getter, and the args handle has its own addref and release.
     */
    static native Status sam_teams_incoming_call_received_event_args_get_incoming_call(long teamsIncomingCallReceivedEventArgs, Out<Long> incomingCall);

    static native Status sam_incoming_call_base_addref(long incomingCall);

    static native Status sam_incoming_call_base_release(long incomingCall);

    /**
     * Rejecting needs only the incoming-call handle; no options or reason can be passed.
     */
    static native Status sam_incoming_call_base_reject(long incomingCall);

    /**
     * The end reason comes back as a handle, not as numbers; code and subcode are read from it
     * with the end-reason getters declared later.
     */
    static native Status sam_incoming_call_base_get_call_end_reason(long incomingCallBase, Out<Long> callEndReason);

    static native Status sam_call_info_base_addref(long callInfoBase);

    static native Status sam_call_info_base_release(long callInfoBase);

    /**
     * Call-ended hook for an incoming call, with user_data typed IncomingCallBase rather than a
     * concrete incoming-call class.
     */
    static native Status sam_incoming_call_base_set_on_call_ended(long incomingCallBase, long callback, IncomingCallBase user_data);

    /**
     * Boolean results come back in an Out<Boolean> because a Java primitive cannot be returned by
     * reference; the Status still has to be checked before the holder's value is trusted.
     */
    static native Status sam_incoming_call_base_get_is_video_enabled(long incomingCallBase, Out<Boolean> isVideoEnabled);

    /**
     * Caller info is its own handle with addref, release, and getters for display name and
     * identifier; the identifier is a String here, so callers receive identifiers as text.
     */
    static native Status sam_incoming_call_base_get_caller_info(long incomingCallBase, Out<Long> callerInfo);

    static native Status sam_incoming_call_base_get_id(long incomingCallBase, Out<String> id);

    static native Status sam_caller_info_addref(long callerInfo);

    static native Status sam_caller_info_release(long callerInfo);

    static native Status sam_caller_info_get_display_name(long callerInfo, Out<String> displayName);

    /**
     * Reads the call id on demand into the holder; nothing in this declaration stores it on the
     * Java side.
     */
    static native Status sam_call_base_get_id(long call, Out<String> id);

    /**
     * Release appears before addref here; declaration order does not matter, only that each addref
     * on these args is matched by a release.
     */
    static native Status sam_teams_calls_updated_event_args_release(long teamsCallsUpdatedEventArgs);

    static native Status sam_teams_calls_updated_event_args_addref(long teamsCallsUpdatedEventArgs);

    /**
     * Added and removed calls are read through two separate getters on the same args handle, each
     * with its own count holder, so an empty side is known from its count rather than from a
     * skipped call.
     */
    static native Status sam_teams_calls_updated_event_args_get_added_calls(long teamsCallsUpdatedArgs, Out<long[]> addedCalls, Out<Integer> length);

    static native Status sam_teams_calls_updated_event_args_get_removed_calls(long teamsCallsUpdatedArgs, Out<long[]> removedCalls, Out<Integer> length);

    static native Status sam_caller_info_get_caller_identifier(long callerInfo, Out<String> callerIdentifier);

    /**
     * Adds one participant named by a String, with an options handle; the new participant handle
     * comes back through the holder for wrapping.
     */
    static native Status sam_teams_call_add_participant(long call, String participant, long options, Out<Long> remoteParticipant);

    static native Status sam_teams_captions_get_active_caption_language(long teamsCaptions, Out<String> activeCaptionLanguage);

    /**
     * Two getters for supported caption languages share one signature and differ only by the
     * _internal suffix; both return a String array with a separate count.
     */
    static native Status sam_teams_captions_get_supported_caption_languages(long teamsCaptions, Out<String[]> supportedCaptionLanguages, Out<Integer> length);

    static native Status sam_teams_captions_get_supported_caption_languages_internal(long teamsCaptions, Out<String[]> supportedCaptionLanguages, Out<Integer> length);

    /**
     * Takes a language as a String and writes nothing out; the active-language getter above and
     * the change hooks below are the read-back paths.
     */
    static native Status sam_teams_captions_set_caption_language(long teamsCaptions, String captionLanguage);

    static native Status sam_teams_captions_set_on_active_caption_language_changed(long teamsCaptions, long callback, TeamsCaptions user_data);

    static native Status sam_teams_captions_set_on_active_spoken_language_changed(long teamsCaptions, long callback, TeamsCaptions user_data);

    /**
     * Initialization options are create-then-set: after creation the four setters below fill data
     * path, stdout logging, encryption flag and log file name, and a client takes the handle
     * through sam_call_client_set_initialization_options.
     */
    static native Status sam_initialization_options_create(Out<Long> initializationOptions);

    static native Status sam_initialization_options_addref(long initializationOptions);

    static native Status sam_initialization_options_release(long initializationOptions);

    static native Status sam_initialization_options_set_data_path(long initializationOptions, String dataPath);

    /**
     * Flags such as this one are passed as Java primitives, while their getters further down
     * return boxed values in Out<Boolean> holders.
     */
    static native Status sam_initialization_options_set_stdout_logging(long initializationOptions, boolean useStdoutLogging);

    static native Status sam_initialization_options_set_is_encrypted(long initializationOptions, boolean isEncrypted);

    static native Status sam_initialization_options_set_log_file_name(long initializationOptions, String fileName);

    /**
     * Support files come back as a String array with a count; the debug-info handle itself is
     * obtained from a client through sam_call_client_get_debug_info.
     */
    static native Status sam_call_debug_info_get_support_files_internal(long callDebugInfo, Out<String[]> supportFiles, Out<Integer> length);

    static native Status sam_raw_audio_stream_options_addref(long rawAudioStreamOptions);

    static native Status sam_raw_audio_stream_options_release(long rawAudioStreamOptions);

    static native Status sam_raw_audio_stream_properties_addref(long rawAudioStreamProperties);

    static native Status sam_raw_audio_stream_properties_release(long rawAudioStreamProperties);

    /**
     * Format, sample rate and channel mode are passed as Java enum values rather than ints, and
     * the three getters below write the same enum types back.
     */
    static native Status sam_raw_audio_stream_properties_set_format(long rawAudioStreamProperties, AudioStreamFormat format);

    static native Status sam_raw_audio_stream_properties_set_sample_rate(long rawAudioStreamProperties, AudioStreamSampleRate sampleRate);

    static native Status sam_raw_audio_stream_properties_set_channel_mode(long rawAudioStreamProperties, AudioStreamChannelMode channelMode);

    static native Status sam_raw_audio_stream_properties_get_format(long rawAudioStreamProperties, Out<AudioStreamFormat> format);

    static native Status sam_raw_audio_stream_properties_get_sample_rate(long rawAudioStreamProperties, Out<AudioStreamSampleRate> sampleRate);

    static native Status sam_raw_audio_stream_properties_get_channel_mode(long rawAudioStreamProperties, Out<AudioStreamChannelMode> channelMode);

    static native Status sam_raw_audio_buffer_addref(long rawAudioBuffer);

    static native Status sam_raw_audio_buffer_release(long rawAudioBuffer);

    /**
     * Attaches a ByteBuffer to a raw audio buffer handle; the getter below returns a ByteBuffer
     * through an Out holder, and the timestamp is a separate long set alongside.
     */
    static native Status sam_raw_audio_buffer_set_buffer(long rawAudioBuffer, ByteBuffer buffer);

    /**
     * Timestamps are long tick counts with no conversion in this signature, so the caller supplies
     * ticks directly.
     */
    static native Status sam_raw_audio_buffer_set_timestamp_in_ticks(long rawAudioBuffer, long timestampInTicks);

    static native Status sam_raw_audio_buffer_get_buffer(long rawAudioBuffer, Out<ByteBuffer> buffer);

    static native Status sam_raw_audio_buffer_get_timestamp_in_ticks(long rawAudioBuffer, Out<Long> timestampInTicks);

    /**
     * The end reason of a live call comes back as a handle whose code and subcode are read below.
     */
    static native Status sam_call_base_get_call_end_reason(long call, Out<Long> reason);

    static native Status sam_call_end_reason_addref(long reason);

    static native Status sam_call_end_reason_release(long reason);

    /**
     * Code and subcode come through separate Integer holders from the same reason handle, so
     * reading both takes two calls and two Status checks.
     */
    static native Status sam_call_end_reason_get_code(long reason, Out<Integer> code);

    static native Status sam_call_end_reason_get_subcode(long reason, Out<Integer> subcode);

    /**
     * Captions args expose the speaker as a handle, spoken text and language as Strings, the
     * timestamp as a Long and the result type as a CaptionsResultType enum; each field needs its
     * own call.
     */
    static native Status sam_communication_captions_received_event_args_get_speaker(long communicationCaptionsReceivedEventArgs, Out<Long> speaker);

    static native Status sam_communication_captions_received_event_args_get_spoken_text(long communicationCaptionsReceivedEventArgs, Out<String> spokenText);

    static native Status sam_communication_captions_received_event_args_get_spoken_language(long communicationCaptionsReceivedEventArgs, Out<String> spokenLanguage);

    static native Status sam_communication_captions_received_event_args_get_timestamp(long communicationCaptionsReceivedEventArgs, Out<Long> timestamp);

    static native Status sam_communication_captions_received_event_args_get_result_type(long communicationCaptionsReceivedEventArgs, Out<CaptionsResultType> resultType);

    static native Status sam_teams_captions_received_event_args_get_speaker(long teamsCaptionsReceivedEventArgs, Out<Long> speaker);

    static native Status sam_teams_captions_received_event_args_get_spoken_text(long teamsCaptionsReceivedEventArgs, Out<String> spokenText);

    static native Status sam_teams_captions_received_event_args_get_spoken_language(long teamsCaptionsReceivedEventArgs, Out<String> spokenLanguage);

    /**
     * Caption text and caption language sit alongside spoken text and spoken language, so these
     * args carry two text and language pairs where the other captions args carry one.
     */
    static native Status sam_teams_captions_received_event_args_get_caption_text(long teamsCaptionsReceivedEventArgs, Out<String> captionText);

    static native Status sam_teams_captions_received_event_args_get_caption_language(long teamsCaptionsReceivedEventArgs, Out<String> captionLanguage);

    static native Status sam_teams_captions_received_event_args_get_timestamp(long teamsCaptionsReceivedEventArgs, Out<Long> timestamp);

    static native Status sam_teams_captions_received_event_args_get_result_type(long teamsCaptionsReceivedEventArgs, Out<CaptionsResultType> resultType);

    /**
     * Both kinds of captions args have their own addref and release pairs, declared here after
     * their getters.
     */
    static native Status sam_communication_captions_received_event_args_addref(long communicationCaptionsReceivedEventArgs);

    static native Status sam_communication_captions_received_event_args_release(long communicationCaptionsReceivedEventArgs);

    static native Status sam_teams_captions_received_event_args_addref(long teamsCaptionsReceivedEventArgs);

    static native Status sam_teams_captions_received_event_args_release(long teamsCaptionsReceivedEventArgs);

    static native Status sam_call_debug_info_addref(long callDebugInfo);

    static native Status sam_call_debug_info_release(long callDebugInfo);

    /**
     * The thread id is read from a call-info handle as a String.
     */
    static native Status sam_teams_call_info_get_thread_id(long teamsCallInfo, Out<String> threadId);

    /**
     * Locators are built from their identifying value and returned as handles: a UUID group id
     * here, Strings for chat thread, room and meeting link below. Each has a getter that reads the
     * value back in the same Java type.
     */
    static native Status sam_group_call_locator_create_guid_group_id(UUID group_id, Out<Long> locator);

    static native Status sam_group_call_locator_get_group_id(long groupCallLocator, Out<UUID> groupId);

    static native Status sam_group_chat_call_locator_create_string_thread_id(String thread_id, Out<Long> locator);

    static native Status sam_group_chat_call_locator_get_thread_id(long groupChatCallLocator, Out<String> threadId);

    static native Status sam_room_call_locator_create_string_room_id(String room_id, Out<Long> locator);

    static native Status sam_room_call_locator_get_room_id(long roomCallLocator, Out<String> roomId);

    /**
     * The longest creator takes two Strings and two UUIDs in a fixed order: thread id, organizer
     * id, tenant id, message id. Both UUID parameters share a type, so swapping organizer and
     * tenant still compiles and the order has to be checked by eye.
     */
    static native Status sam_teams_meeting_coordinates_locator_create_string_thread_id_guid_organizer_id_guid_tenant_id_string_message_id(String thread_id, UUID organizer_id, UUID tenant_id, String message_id, Out<Long> locator);

    static native Status sam_teams_meeting_coordinates_locator_get_thread_id(long teamsMeetingCoordinatesLocator, Out<String> threadId);

    /**
     * Organizer and tenant ids come back through UUID holders, matching the types given at
     * creation.
     */
    static native Status sam_teams_meeting_coordinates_locator_get_organizer_id(long teamsMeetingCoordinatesLocator, Out<UUID> organizerId);

    static native Status sam_teams_meeting_coordinates_locator_get_tenant_id(long teamsMeetingCoordinatesLocator, Out<UUID> tenantId);

    static native Status sam_teams_meeting_coordinates_locator_get_message_id(long teamsMeetingCoordinatesLocator, Out<String> messageId);

    /**
     * Builds a locator from a single meeting-link String; like the other locators, the result is
     * passed as call_locator to a join entry.
     */
    static native Status sam_teams_meeting_link_locator_create_string_meeting_link(String meeting_link, Out<Long> locator);

    static native Status sam_teams_meeting_link_locator_get_meeting_link(long teamsMeetingLinkLocator, Out<String> meetingLink);

    static native Status sam_teams_call_agent_options_create(Out<Long> options);

    static native Status sam_teams_call_agent_options_addref(long options);

    static native Status sam_teams_call_agent_options_release(long options);

    /**
     * Same join shape as the agent join above, with the other agent kind's handle first.
     */
    static native Status sam_teams_call_agent_join_internal(long teamsCallAgent, long call_locator, long options, Out<Long> call);

    static native Status sam_teams_call_agent_get_calls(long teamsCallAgent, Out<long[]> calls, Out<Integer> length);

    /**
     * Single-participant start: one String participant, a start-options handle and an Android
     * Context. The group start below takes a String array and count plus a group options handle,
     * so the entry a wrapper calls decides which options it has to build.
     */
    static native Status sam_teams_call_agent_start_call_with_context_context_context_string_participant_start_teams_call_options_options(long teamsCallAgent, Context startCallContext, String participant, long options, Out<Long> call);

    static native Status sam_teams_call_agent_start_call_with_context_context_context_participants_start_teams_group_call_options_options(long teamsCallAgent, Context startCallContext, String[] participants, int participants_length, long options, Out<Long> call);

    /**
     * Hooks on this agent kind take the TeamsCallAgent wrapper as user_data, in the same
     * callback-plus-owner shape as the other agent.
     */
    static native Status sam_teams_call_agent_set_on_incoming_call(long teamsCallAgent, long callback, TeamsCallAgent user_data);

    static native Status sam_teams_call_agent_set_on_calls_updated(long teamsCallAgent, long callback, TeamsCallAgent user_data);

    /**
     * Call info for this call kind is returned as a handle, which the thread id getter declared
     * earlier reads from.
     */
    static native Status sam_teams_call_get_info(long teamsCall, Out<Long> info);

    /**
     * Network options are read from client options as a handle, and the proxy address is then read
     * from that handle as a String.
     */
    static native Status sam_call_client_options_get_network_options(long callClientOptions, Out<Long> networkOptions);

    static native Status sam_call_network_options_get_proxy_address(long networkOptions, Out<String> proxyAddress);

    /**
     * The display name is read from agent options; its setter is declared much further down.
     */
    static native Status sam_call_agent_options_get_display_name(long callAgentOptions, Out<String> displayName);

    /**
     * Stream lists follow the handle-array-plus-count shape used throughout.
     */
    static native Status sam_outgoing_video_options_get_streams(long outgoingVideoOptions, Out<long[]> streams, Out<Integer> length);

    /**
     * Starting and stopping video take the call and a local video stream handle; the stream is a
     * separate object, so the same stream handle goes to both.
     */
    static native Status sam_call_base_start_video_internal(long call, long localVideoStream);

    static native Status sam_call_base_stop_video_internal(long call, long localVideoStream);

    static native Status sam_video_options_get_local_video_streams(long videoOptions, Out<long[]> localVideoStreams, Out<Integer> length);

    /**
     * A local video stream is created from a video device info handle and an Android Context, and
     * the stream handle is written to the holder.
     */
    static native Status sam_local_video_stream_create_video_device_info_camera_context_context(long videoDeviceInfo, Context context, Out<Long> localVideoStream);

    static native Status sam_local_video_stream_get_source(long localVideoStream, Out<Long> source);

    /**
     * State hook for a local video stream, with the stream wrapper as user_data.
     */
    static native Status sam_local_video_stream_set_on_state_changed(long localVideoStream, long callback, LocalVideoStream user_data);

    /**
     * Cameras come back as device-info handles with a count; the update hook below takes the
     * DeviceManager wrapper as user_data.
     */
    static native Status sam_device_manager_get_cameras(long deviceManager, Out<long[]> cameras, Out<Integer> length);

    static native Status sam_device_manager_set_on_cameras_updated(long deviceManager, long callback, DeviceManager user_data);

    /**
     * Orientation is a plain int; the signature gives no range for it.
     */
    static native Status sam_device_manager_set_device_orientation_internal(long deviceManager, int orientation);

    /**
     * Builds video options from an array of local stream handles and a separate count; with one
     * camera stream the caller passes a one-element long array and 1.
     */
    static native Status sam_video_options_create_local_video_streams(long[] local_video_streams, int local_video_streams_length, Out<Long> options);

    static native Status sam_video_options_addref(long options);

    static native Status sam_video_options_release(long options);

    static native Status sam_video_device_info_get_id(long videoDeviceInfo, Out<String> id);

    static native Status sam_video_device_info_get_name(long videoDeviceInfo, Out<String> name);

    /**
     * Device type and camera facing come back as enums through their holders, while id and name
     * are Strings.
     */
    static native Status sam_video_device_info_get_device_type(long videoDeviceInfo, Out<VideoDeviceType> type);

    static native Status sam_video_device_info_get_camera_facing(long videoDeviceInfo, Out<CameraFacing> cameraFacing);

    static native Status sam_video_device_info_addref(long videoDeviceInfo);

    static native Status sam_video_device_info_release(long videoDeviceInfo);

    static native Status sam_local_video_stream_get_is_sending(long localVideoStream, Out<Boolean> isSending);

    /**
     * Parses raw notification text from a String into a notification handle; event type, sender
     * fields and the video flag are then read from that handle with the getters that follow.
     */
    static native Status sam_push_notification_info_parse_internal(String notification_contents, Out<Long> notification);

    static native Status sam_push_notification_info_get_incoming_with_video(long pushNotificationInfo, Out<Boolean> incomingWithVideo);

    static native Status sam_push_notification_info_get_event_type(long pushNotificationInfo, Out<PushNotificationEventType> eventType);

    static native Status sam_push_notification_info_addref(long pushNotificationInfo);

    static native Status sam_push_notification_info_release(long pushNotificationInfo);

    /**
     * The to, from and call id getters carry the _internal suffix and return Strings; the
     * from-display-name getter has no suffix.
     */
    static native Status sam_push_notification_info_get_to_internal(long pushNotificationInfo, Out<String> to);

    static native Status sam_push_notification_info_get_from_internal(long pushNotificationInfo, Out<String> from);

    static native Status sam_push_notification_info_get_from_display_name(long pushNotificationInfo, Out<String> fromDisplayName);

    static native Status sam_push_notification_info_get_call_id_internal(long pushNotificationInfo, Out<String> callId);

    /**
     * Release entries for diagnostic args, values and diagnostics objects are grouped here; their
     * addref partners are declared much later, which has no effect on binding.
     */
    static native Status sam_diagnostic_quality_changed_event_args_release(long diagnosticQualityChangedEventArgs);

    static native Status sam_media_diagnostic_values_release(long mediaDiagnosticValues);

    static native Status sam_diagnostic_flag_changed_event_args_release(long diagnosticFlagChangedEventArgs);

    static native Status sam_media_diagnostics_release(long mediaDiagnostics);

    static native Status sam_network_diagnostics_release(long networkDiagnostics);

    static native Status sam_network_diagnostic_values_release(long networkDiagnosticValues);

    /**
     * A quality change is read as a name String plus a DiagnosticQuality enum value, in two calls.
     */
    static native Status sam_diagnostic_quality_changed_event_args_get_name(long diagnosticQualityChangedEventArgs, Out<String> name);

    static native Status sam_diagnostic_quality_changed_event_args_get_value(long diagnosticQualityChangedEventArgs, Out<DiagnosticQuality> value);

    /**
     * Disposal takes only the client handle and is a separate entry from the client's release, so
     * disposing and releasing are two distinct calls.
     */
    static native Status sam_call_client_dispose_internal(long callClient);

    /**
     * Network options are created on their own, filled with a proxy address or ice servers, then
     * attached to client options with this setter.
     */
    static native Status sam_call_client_options_set_network_options(long callClientOptions, long networkOptions);

    static native Status sam_call_network_options_create(Out<Long> networkOptions);

    static native Status sam_call_network_options_set_proxy_address(long networkOptions, String proxyAddress);

    /**
     * Getters mirroring the initialization setters above; booleans come back boxed in
     * Out<Boolean>.
     */
    static native Status sam_initialization_options_get_data_path(long initializationOptions, Out<String> dataPath);

    static native Status sam_initialization_options_get_stdout_logging(long initializationOptions, Out<Boolean> useStdoutLogging);

    static native Status sam_initialization_options_get_is_encrypted(long initializationOptions, Out<Boolean> isEncrypted);

    static native Status sam_initialization_options_get_log_file_name(long initializationOptions, Out<String> fileName);

    /**
     * The local-user diagnostics feature hands out media and network diagnostics as separate
     * handles.
     */
    static native Status sam_local_user_diagnostics_call_feature_get_media_diagnostics(long localUserDiagnosticsCallFeature, Out<Long> mediaDiagnostics);

    static native Status sam_local_user_diagnostics_call_feature_get_network_diagnostics(long localUserDiagnosticsCallFeature, Out<Long> networkDiagnostics);

    /**
     * The view is typed Object, so any Java object compiles here and a wrong type is not caught at
     * compile time. Unregistering takes only the stream handle and no view.
     */
    static native Status sam_local_video_stream_register_view(long localVideoStream, Object view);

    static native Status sam_local_video_stream_unregister_view(long localVideoStream);

    /**
     * The preview id comes back as an Integer here, while the start and stop preview entries
     * further down take a String previewId; note the differing types when passing one to the
     * other.
     */
    static native Status sam_local_video_stream_get_preview_id_internal(long localVideoStream, Out<Integer> previewId);

    /**
     * Internal events use a create, attach, hook sequence: an emitter handle is created, set on
     * the client with sam_call_client_set_internal_events_emitter, and given a
     * registered-identifier hook; the client also exposes a getter for the emitter it holds.
     */
    static native Status sam_call_client_get_internal_events_emitter(long callClient, Out<Long> emitter);

    static native Status sam_internal_call_client_events_set_on_call_agent_registered_identifier_changed(long emitter, long callback, InternalCallClientEvents user_data);

    static native Status sam_call_client_set_internal_events_emitter(long callClient, long emitter);

    static native Status sam_internal_call_client_events_create(Out<Long> emitter);

    static native Status sam_internal_call_client_events_addref(long emitter);

    static native Status sam_internal_call_client_events_release(long emitter);

    /**
     * Registered identifiers arrive as a String array with a count, read from the args handle.
     */
    static native Status sam_internal_registered_identifiers_changed_event_args_get_registered_identifiers(long internalRegisteredIdentifiersChangedEventArgs, Out<String[]> registeredIdentifiers, Out<Integer> length);

    static native Status sam_internal_registered_identifiers_changed_event_args_addref(long internalRegisteredIdentifiersChangedEventArgs);

    static native Status sam_internal_registered_identifiers_changed_event_args_release(long internalRegisteredIdentifiersChangedEventArgs);

    /**
     * A token provider handle is created first and then fed: a token-requested hook with the
     * InternalTokenProvider as user_data, and then a parsed token, a token with explicit fields,
     * or an error String.
     */
    static native Status sam_internal_token_provider_create(Out<Long> tokenProvider);

    static native Status sam_internal_token_provider_set_on_token_requested(long tokenProvider, long callback, InternalTokenProvider user_data);

    static native Status sam_internal_token_provider_parse_token(long tokenProvider, String token);

    /**
     * Five Strings in a fixed order, token, identity, scope, resource and audience, with nothing
     * in the types to catch a swapped pair.
     */
    static native Status sam_internal_token_provider_set_token(long tokenProvider, String token, String identity, String scope, String resource, String audience);

    static native Status sam_internal_token_provider_set_error(long tokenProvider, String error);

    static native Status sam_internal_token_provider_addref(long tokenProvider);

    static native Status sam_internal_token_provider_release(long tokenProvider);

    /**
     * Creates a local outgoing audio stream with no settings; its state hook below takes the
     * stream wrapper as user_data.
     */
    static native Status sam_local_outgoing_audio_stream_create(Out<Long> localOutgoingAudioStream);

    static native Status sam_local_outgoing_audio_stream_set_on_state_changed(long localOutgoingAudioStream, long callback, LocalOutgoingAudioStream user_data);

    /**
     * Outgoing audio options hold a stream handle, a muted flag, a filters handle and a
     * communication-audio-mode flag, each with a setter and a getter.
     */
    static native Status sam_outgoing_audio_options_set_stream(long outgoingAudioOptions, long stream);

    static native Status sam_outgoing_audio_options_create(Out<Long> outgoingAudioOptions);

    static native Status sam_outgoing_audio_options_get_stream(long outgoingAudioOptions, Out<Long> stream);

    static native Status sam_outgoing_audio_options_set_muted(long outgoingAudioOptions, boolean isMuted);

    static native Status sam_outgoing_audio_options_get_muted(long outgoingAudioOptions, Out<Boolean> isMuted);

    static native Status sam_outgoing_audio_options_set_filters(long outgoingAudioOptions, long filters);

    static native Status sam_outgoing_audio_options_get_filters(long outgoingAudioOptions, Out<Long> filters);

    static native Status sam_outgoing_audio_options_set_communication_audio_mode_enabled(long outgoingAudioOptions, boolean communicationAudioModeEnabled);

    static native Status sam_outgoing_audio_options_get_communication_audio_mode_enabled(long outgoingAudioOptions, Out<Boolean> communicationAudioModeEnabled);

    static native Status sam_outgoing_audio_options_addref(long outgoingAudioOptions);

    static native Status sam_outgoing_audio_options_release(long outgoingAudioOptions);

    /**
     * Noise suppression uses the NoiseSuppressionMode enum; the other filters are booleans, with
     * separate digital and analog gain-control flags further down.
     */
    static native Status sam_outgoing_audio_filters_get_noise_suppression_mode(long outgoingAudioFilters, Out<NoiseSuppressionMode> noiseSuppressionMode);

    static native Status sam_outgoing_audio_filters_set_noise_suppression_mode(long outgoingAudioFilters, NoiseSuppressionMode noiseSuppressionMode);

    static native Status sam_outgoing_audio_filters_get_music_mode_enabled(long outgoingAudioFilters, Out<Boolean> musicModeEnabled);

    static native Status sam_outgoing_audio_filters_set_music_mode_enabled(long outgoingAudioFilters, boolean musicModeEnabled);

    static native Status sam_outgoing_audio_filters_get_acoustic_echo_cancellation_enabled(long outgoingAudioFilters, Out<Boolean> acousticEchoCancellationEnabled);

    static native Status sam_outgoing_audio_filters_set_acoustic_echo_cancellation_enabled(long outgoingAudioFilters, boolean acousticEchoCancellationEnabled);

    /**
     * The live variants act on a handle obtained from a call rather than from options, and cover
     * noise suppression, music mode and, further down, echo cancellation.
     */
    static native Status sam_live_outgoing_audio_filters_get_noise_suppression_mode(long liveOutgoingAudioFilters, Out<NoiseSuppressionMode> noiseSuppressionMode);

    static native Status sam_live_outgoing_audio_filters_set_noise_suppression_mode(long liveOutgoingAudioFilters, NoiseSuppressionMode noiseSuppressionMode);

    static native Status sam_live_outgoing_audio_filters_get_music_mode_enabled(long liveOutgoingAudioFilters, Out<Boolean> musicModeEnabled);

    static native Status sam_live_outgoing_audio_filters_set_music_mode_enabled(long liveOutgoingAudioFilters, boolean musicModeEnabled);

    static native Status sam_outgoing_audio_filters_get_digital_automatic_gain_control_enabled(long outgoingAudioFilters, Out<Boolean> digitalAutomaticGainControlEnabled);

    static native Status sam_outgoing_audio_filters_set_digital_automatic_gain_control_enabled(long outgoingAudioFilters, boolean digitalAutomaticGainControlEnabled);

    static native Status sam_outgoing_audio_filters_get_analog_automatic_gain_control_enabled(long outgoingAudioFilters, Out<Boolean> analogAutomaticGainControlEnabled);

    static native Status sam_outgoing_audio_filters_set_analog_automatic_gain_control_enabled(long outgoingAudioFilters, boolean analogAutomaticGainControlEnabled);

    /**
     * A raw outgoing audio stream reports its properties as a handle and its expected buffer size
     * in bytes as a Long; buffers are then sent as raw audio buffer handles.
     */
    static native Status sam_raw_outgoing_audio_stream_get_properties(long rawOutgoingAudioStream, Out<Long> properties);

    static native Status sam_raw_outgoing_audio_stream_properties_get_buffer_duration(long rawOutgoingAudioStreamProperties, Out<AudioStreamBufferDuration> bufferDuration);

    static native Status sam_raw_outgoing_audio_stream_get_expected_buffer_size_in_bytes(long rawOutgoingAudioStream, Out<Long> sizeInBytes);

    static native Status sam_raw_outgoing_audio_stream_send_raw_audio_buffer(long rawOutgoingAudioStream, long buffer);

    static native Status sam_raw_incoming_audio_stream_properties_create(Out<Long> properties);

    /**
     * Active incoming and outgoing audio streams are read from the call as handles, while their
     * muted states have separate Boolean getters.
     */
    static native Status sam_call_base_get_active_incoming_audio_stream(long call, Out<Long> rawIncomingAudioStream);

    static native Status sam_call_base_get_is_incoming_audio_muted(long call, Out<Boolean> isIncomingAudioMuted);

    static native Status sam_call_base_get_is_outgoing_audio_muted(long call, Out<Boolean> isOutgoingAudioMuted);

    /**
     * Starting and stopping audio pass the call and the same local outgoing audio stream handle.
     */
    static native Status sam_call_base_start_audio_internal(long call, long localOutgoingAudioStream);

    static native Status sam_call_base_stop_audio_internal(long call, long localOutgoingAudioStream);

    static native Status sam_incoming_call_received_event_args_get_incoming_call(long incomingCallReceivedEventArgs, Out<Long> incomingCall);

    static native Status sam_incoming_call_received_event_args_release(long incomingCallReceivedEventArgs);

    static native Status sam_incoming_call_received_event_args_addref(long incomingCallReceivedEventArgs);

    /**
     * Accept for a plain incoming call, in the same argument order as the other accept: call,
     * Context, options, then the Out holder.
     */
    static native Status sam_incoming_call_accept_with_context(long incomingCall, Context context, long options, Out<Long> call);

    static native Status sam_incoming_mixed_audio_event_args_addref(long mixedAudioEventArgs);

    static native Status sam_incoming_mixed_audio_event_args_release(long mixedAudioEventArgs);

    /**
     * Mixed-audio args give one buffer handle and one properties handle, each read by its own
     * call.
     */
    static native Status sam_incoming_mixed_audio_event_args_get_audio_buffer(long mixedAudioEventArgs, Out<Long> audioBuffer);

    static native Status sam_incoming_mixed_audio_event_args_get_stream_properties(long mixedAudioEventArgs, Out<Long> streamProperties);

    /**
     * Incoming raw audio is set up in order: create properties, create options and set the
     * properties on them, then create the stream from the options handle and attach hooks for
     * state and for mixed or unmixed buffers.
     */
    static native Status sam_raw_incoming_audio_stream_options_set_properties(long rawIncomingAudioStreamOptions, long streamProperties);

    static native Status sam_raw_incoming_audio_stream_options_create(Out<Long> rawIncomingAudioStreamOptions);

    static native Status sam_raw_incoming_audio_stream_create_raw_incoming_audio_stream_options_options(long options, Out<Long> rawIncomingAudioStream);

    static native Status sam_raw_incoming_audio_stream_set_on_state_changed(long rawIncomingAudioStream, long callback, RawIncomingAudioStream user_data);

    static native Status sam_raw_incoming_audio_stream_set_on_mixed_audio_buffer_received(long rawIncomingAudioStream, long callback, RawIncomingAudioStream user_data);

    static native Status sam_incoming_unmixed_audio_event_args_addref(long eventArgs);

    static native Status sam_incoming_unmixed_audio_event_args_release(long eventArgs);

    /**
     * Unmixed audio comes as two arrays read by separate calls, buffer handles and participant id
     * Strings, each with its own count. Nothing in the signatures ties the i-th buffer to the i-th
     * id, so code pairing them by index should first check that both counts match.
     */
    static native Status sam_incoming_unmixed_audio_event_args_get_audio_buffer(long eventArgs, Out<long[]> buffers, Out<Integer> buffers_length);

    static native Status sam_incoming_unmixed_audio_event_args_get_remote_participant_ids(long eventArgs, Out<String[]> ids, Out<Integer> ids_length);

    static native Status sam_incoming_unmixed_audio_event_args_get_stream_properties(long eventArgs, Out<Long> properties);

    /**
     * Media stats form a tree of handles: report args give a report, the report gives incoming and
     * outgoing stats info, and each info gives arrays of per-stream audio, video or screen-share
     * stats handles.
     */
    static native Status sam_incoming_media_stats_info_get_audio(long incomingMediaStatsInfo, Out<long[]> audioArr, Out<Integer> audioArr_length);

    static native Status sam_media_stats_report_get_incoming_media_stats(long mediaStatsReport, Out<Long> incomingMediaStats);

    static native Status sam_media_stats_report_event_args_get_report(long mediaStatsReportEventArgs, Out<Long> report);

    /**
     * Features share one generic addref and release pair that takes any feature handle, rather
     * than one pair per feature kind.
     */
    static native Status sam_call_feature_addref(long feature);

    static native Status sam_call_feature_release(long feature);

    static native Status sam_call_base_get_media_stats_call_feature(long callBase, Out<Long> mediaStatsCallFeature);

    /**
     * Sample hook with MediaStatsCallFeature as user_data; the sampling interval is set as an int
     * through a setter further down.
     */
    static native Status sam_media_stats_call_feature_set_on_sample_reported(long mediaStatsCallFeature, long callback, MediaStatsCallFeature user_data);

    static native Status sam_media_stats_report_event_args_addref(long mediaStatsReportEventArgs);

    static native Status sam_media_stats_report_event_args_release(long mediaStatsReportEventArgs);

    static native Status sam_media_stats_report_get_outgoing_media_stats(long mediaStatsReport, Out<Long> outgoingMediaStats);

    static native Status sam_media_stats_report_addref(long mediaStatsReport);

    static native Status sam_media_stats_report_release(long mediaStatsReport);

    static native Status sam_outgoing_media_stats_info_get_audio(long outgoingMediaStatsInfo, Out<long[]> audio, Out<Integer> audio_length);

    /**
     * Most numeric stats are Integers behind _internal getters; jitter is the exception and comes
     * back as a Float.
     */
    static native Status sam_outgoing_audio_media_stats_get_audio_input_level_internal(long outgoingAudioMediaStats, Out<Integer> audioInputLevel);

    static native Status sam_outgoing_audio_media_stats_get_available_bitrate_internal(long outgoingAudioMediaStats, Out<Integer> availableBitrate);

    static native Status sam_outgoing_audio_media_stats_get_bitrate_internal(long outgoingAudioMediaStats, Out<Integer> bitrate);

    static native Status sam_outgoing_audio_media_stats_get_codec_name(long outgoingAudioMediaStats, Out<String> codecName);

    static native Status sam_outgoing_audio_media_stats_get_jitter_in_ms_internal(long outgoingAudioMediaStats, Out<Float> jitterInMs);

    static native Status sam_outgoing_audio_media_stats_get_packets_lost_per_second_internal(long outgoingAudioMediaStats, Out<Integer> packetsLostPerSecond);

    static native Status sam_outgoing_audio_media_stats_get_packets_per_second_internal(long outgoingAudioMediaStats, Out<Integer> packetsPerSecond);

    static native Status sam_outgoing_audio_media_stats_get_round_trip_time_in_ms_internal(long outgoingAudioMediaStats, Out<Integer> roundTripTimeInMs);

    static native Status sam_outgoing_audio_media_stats_get_pair_round_trip_time_in_ms_internal(long outgoingAudioMediaStats, Out<Integer> pairRoundTripTimeInMs);

    static native Status sam_outgoing_audio_media_stats_addref(long outgoingAudioMediaStats);

    static native Status sam_outgoing_audio_media_stats_release(long outgoingAudioMediaStats);

    /**
     * Participant updates follow the added-and-removed pattern, with a count for each side.
     */
    static native Status sam_participants_updated_event_args_get_added_participants(long participantsUpdatedEventArgs, Out<long[]> addedParticipants, Out<Integer> length);

    static native Status sam_participants_updated_event_args_get_removed_participants(long participantsUpdatedEventArgs, Out<long[]> removedParticipants, Out<Integer> length);

    static native Status sam_participants_updated_event_args_addref(long participantsUpdatedEventArgs);

    static native Status sam_participants_updated_event_args_release(long participantsUpdatedEventArgs);

    static native Status sam_outgoing_audio_media_stats_create(Out<Long> outgoingAudioMediaStats);

    /**
     * The renderer id String read from these args is what
     * sam_local_video_stream_switch_video_device_info_native takes along with a device info
     * handle.
     */
    static native Status sam_video_device_info_updated_event_args_get_renderer_id(long videoDeviceInfoUpdatedEventArgs, Out<String> rendererId);

    static native Status sam_video_device_info_updated_event_args_addref(long videoDeviceInfoUpdatedEventArgs);

    static native Status sam_video_device_info_updated_event_args_release(long videoDeviceInfoUpdatedEventArgs);

    /**
     * There are two device switch entries: this one takes a renderer id String and device info,
     * the one further down only device info.
     */
    static native Status sam_local_video_stream_switch_video_device_info_native(long localVideoStream, String rendererId, long videoDeviceInfo);

    static native Status sam_local_video_stream_set_on_device_info_updated(long localVideoStream, long callback, LocalVideoStream user_data);

    static native Status sam_remote_video_streams_event_args_get_added_remote_video_streams(long remoteVideoStreamsEventArgs, Out<long[]> addedRemoteVideoStreams, Out<Integer> length);

    static native Status sam_remote_video_streams_event_args_get_removed_remote_video_streams(long remoteVideoStreamsEventArgs, Out<long[]> removedRemoteVideoStreams, Out<Integer> length);

    static native Status sam_remote_video_streams_event_args_addref(long remoteVideoStreamsEventArgs);

    static native Status sam_remote_video_streams_event_args_release(long remoteVideoStreamsEventArgs);

    /**
     * The remote incoming audio stream and incoming audio options mirror the outgoing pair:
     * create, hook or set stream, muted flag, addref and release.
     */
    static native Status sam_remote_incoming_audio_stream_create(Out<Long> remoteIncomingAudioStream);

    static native Status sam_remote_incoming_audio_stream_set_on_state_changed(long remoteIncomingAudioStream, long callback, RemoteIncomingAudioStream user_data);

    static native Status sam_incoming_audio_options_create(Out<Long> incomingAudioOptions);

    static native Status sam_incoming_audio_options_set_stream(long incomingAudioOptions, long stream);

    static native Status sam_incoming_audio_options_get_stream(long incomingAudioOptions, Out<Long> stream);

    static native Status sam_incoming_audio_options_set_muted(long incomingAudioOptions, boolean isMuted);

    static native Status sam_incoming_audio_options_get_muted(long incomingAudioOptions, Out<Boolean> isMuted);

    static native Status sam_incoming_audio_options_release(long incomingAudioOptions);

    static native Status sam_incoming_audio_options_addref(long incomingAudioOptions);

    static native Status sam_call_base_get_local_video_streams(long call, Out<long[]> localVideoStreams, Out<Integer> length);

    /**
     * Frame args give the frame handle and the video stream id as an Integer.
     */
    static native Status sam_raw_video_frame_received_event_args_release(long rawVideoFrameReceivedEventArgs);

    static native Status sam_raw_video_frame_received_event_args_get_frame(long rawVideoFrameReceivedEventArgs, Out<Long> frame);

    static native Status sam_raw_video_frame_received_event_args_get_video_stream_id(long rawVideoFrameReceivedEventArgs, Out<Integer> videoStreamId);

    static native Status sam_raw_video_frame_received_event_args_addref(long rawVideoFrameReceivedEventArgs);

    static native Status sam_local_video_streams_updated_event_args_get_added_streams(long localVideoStreamsUpdatedEventArgs, Out<long[]> addedStreams, Out<Integer> length);

    static native Status sam_local_video_streams_updated_event_args_get_removed_streams(long localVideoStreamsUpdatedEventArgs, Out<long[]> removedStreams, Out<Integer> length);

    static native Status sam_local_video_streams_updated_event_args_addref(long localVideoStreamsUpdatedEventArgs);

    static native Status sam_local_video_streams_updated_event_args_release(long localVideoStreamsUpdatedEventArgs);

    static native Status sam_call_base_set_on_local_video_streams_updated(long call, long callback, CallBase user_data);

    /**
     * Local video stream features have their own addref and release pair, separate from the
     * generic call feature pair.
     */
    static native Status sam_local_video_stream_feature_addref(long localVideoStreamFeature);

    static native Status sam_local_video_stream_feature_release(long localVideoStreamFeature);

    /**
     * The effects feature is obtained per local video stream; enabling, disabling and support
     * checks each take a video effect handle, such as one created by
     * sam_background_blur_effect_create.
     */
    static native Status sam_local_video_stream_get_local_video_effects_feature(long localVideoStream, Out<Long> localVideoEffectsFeature);

    static native Status sam_local_video_effects_feature_enable_effect(long localVideoEffectsFeature, long videoEffect);

    static native Status sam_local_video_effects_feature_disable_effect(long localVideoEffectsFeature, long videoEffect);

    /**
     * Three hooks, enabled, disabled and error, are registered separately, each with the effects
     * feature wrapper as user_data.
     */
    static native Status sam_local_video_effects_feature_set_on_video_effect_enabled(long localVideoEffectsFeature, long callback, LocalVideoEffectsFeature user_data);

    static native Status sam_local_video_effects_feature_set_on_video_effect_disabled(long localVideoEffectsFeature, long callback, LocalVideoEffectsFeature user_data);

    static native Status sam_local_video_effects_feature_set_on_video_effect_error(long localVideoEffectsFeature, long callback, LocalVideoEffectsFeature user_data);

    static native Status sam_local_video_effects_feature_is_effect_supported(long localVideoEffectsFeature, long videoEffect, Out<Boolean> isSupported);

    static native Status sam_video_effect_enabled_event_args_addref(long videoEffectEnabledEventArgs);

    static native Status sam_video_effect_enabled_event_args_release(long videoEffectEnabledEventArgs);

    static native Status sam_video_effect_enabled_event_args_get_video_effect_name(long videoEffectEnabledEventArgs, Out<String> videoEffectName);

    static native Status sam_video_effect_error_event_args_addref(long videoEffectErrorEventArgs);

    static native Status sam_video_effect_error_event_args_release(long videoEffectErrorEventArgs);

    static native Status sam_video_effect_error_event_args_get_video_effect_name(long videoEffectErrorEventArgs, Out<String> videoEffectName);

    /**
     * Error args give name, code and message, all as Strings, so the code is text here rather than
     * a number.
     */
    static native Status sam_video_effect_error_event_args_get_code(long videoEffectErrorEventArgs, Out<String> code);

    static native Status sam_video_effect_error_event_args_get_message(long videoEffectErrorEventArgs, Out<String> message);

    static native Status sam_video_effect_disabled_event_args_addref(long videoEffectDisabledEventArgs);

    static native Status sam_video_effect_disabled_event_args_release(long videoEffectDisabledEventArgs);

    static native Status sam_video_effect_disabled_event_args_get_video_effect_name(long videoEffectDisabledEventArgs, Out<String> videoEffectName);

    /**
     * A raw video frame has a stream-format handle and a timestamp in ticks, and offers both a
     * dispose and a release entry as distinct calls.
     */
    static native Status sam_raw_video_frame_addref(long rawVideoFrame);

    static native Status sam_raw_video_frame_get_stream_format(long rawVideoFrame, Out<Long> videoStreamFormat);

    static native Status sam_raw_video_frame_get_timestamp_in_ticks(long rawVideoFrame, Out<Long> timestampInTicks);

    static native Status sam_raw_video_frame_dispose(long rawVideoFrame);

    /**
     * Format fields are set one at a time: width and height as ints, pixel format and resolution
     * as enums, frame rate as a float, and three stride ints; each getter below reads one field
     * back.
     */
    static native Status sam_video_stream_format_set_width(long videoStreamFormat, int width);

    static native Status sam_video_stream_format_set_height(long videoStreamFormat, int height);

    static native Status sam_video_stream_format_set_pixel_format(long videoStreamFormat, VideoStreamPixelFormat pixelFormat);

    static native Status sam_video_stream_format_set_resolution(long videoStreamFormat, VideoStreamResolution resolution);

    /**
     * Frame rate is the only float field of the format, both here and in its getter.
     */
    static native Status sam_video_stream_format_set_frames_per_second(long videoStreamFormat, float framesPerSecond);

    static native Status sam_video_stream_format_set_stride1(long videoStreamFormat, int stride1);

    static native Status sam_video_stream_format_set_stride2(long videoStreamFormat, int stride2);

    static native Status sam_video_stream_format_set_stride3(long videoStreamFormat, int stride3);

    static native Status sam_video_stream_format_get_width(long videoStreamFormat, Out<Integer> width);

    static native Status sam_video_stream_format_get_height(long videoStreamFormat, Out<Integer> height);

    static native Status sam_video_stream_format_get_pixel_format(long videoStreamFormat, Out<VideoStreamPixelFormat> pixelFormat);

    static native Status sam_video_stream_format_get_frames_per_second(long videoStreamFormat, Out<Float> framesPerSecond);

    static native Status sam_video_stream_format_get_stride1(long videoStreamFormat, Out<Integer> stride1);

    static native Status sam_video_stream_format_get_stride2(long videoStreamFormat, Out<Integer> stride2);

    static native Status sam_video_stream_format_get_stride3(long videoStreamFormat, Out<Integer> stride3);

    static native Status sam_video_stream_format_create(Out<Long> videoStreamFormat);

    static native Status sam_video_stream_format_release(long videoStreamFormat);

    static native Status sam_video_stream_format_addref(long videoStreamFormat);

    static native Status sam_raw_video_frame_set_stream_format(long rawVideoFrame, long videoStreamFormat);

    static native Status sam_raw_video_frame_set_timestamp_in_ticks(long rawVideoFrame, long timestampInTicks);

    static native Status sam_raw_video_frame_get_type(long rawVideoFrame, Out<RawVideoFrameType> rawVideoFrameType);

    /**
     * Virtual and screen-share outgoing streams are both created from a raw outgoing video stream
     * options handle, and both take format-changed and state hooks.
     */
    static native Status sam_virtual_outgoing_video_stream_create_raw_outgoing_video_stream_options_video_stream_options(long options, Out<Long> virtualOutgoingVideoStream);

    static native Status sam_virtual_outgoing_video_stream_set_on_format_changed(long virtualOutgoingVideoStream, long callback, VirtualOutgoingVideoStream user_data);

    static native Status sam_virtual_outgoing_video_stream_set_on_state_changed(long virtualOutgoingVideoStream, long callback, VirtualOutgoingVideoStream user_data);

    /**
     * Outgoing video options take a constraints handle and an array of outgoing stream handles
     * with a separate count.
     */
    static native Status sam_outgoing_video_options_set_constraints(long callVideoOptions, long constraints);

    static native Status sam_outgoing_video_options_set_outgoing_video_streams_internal(long callVideoOptions, long[] outgoingVideoStreams, int outgoingVideoStreams_length);

    static native Status sam_outgoing_video_options_create(Out<Long> options);

    /**
     * Preview start and stop take a String previewId along with the stream handle.
     */
    static native Status sam_local_video_stream_start_preview_native(long localVideoStream, String previewId);

    static native Status sam_local_video_stream_stop_preview_native(long localVideoStream, String previewId);

    static native Status sam_raw_video_frame_buffer_create(Out<Long> rawVideoFrameBuffer);

    static native Status sam_video_stream_format_get_resolution(long videoStreamFormat, Out<VideoStreamResolution> resolution);

    /**
     * Buffers cross as an untyped Object in both this getter and the setter further down, so their
     * concrete type is fixed by the callers and not by the compiler.
     */
    static native Status sam_raw_video_frame_buffer_get_buffers_android(long rawVideoFrameBuffer, Out<Object> buffers);

    static native Status sam_video_stream_format_changed_event_args_release(long videoStreamFormatChangedEventArgs);

    static native Status sam_video_stream_format_changed_event_args_get_format(long videoStreamFormatChangedEventArgs, Out<Long> newFormat);

    static native Status sam_video_stream_format_changed_event_args_addref(long videoStreamFormatChangedEventArgs);

    /**
     * Outgoing constraints carry max height, width and frame rate as ints, incoming constraints
     * only max height and width. Both go into a video constraints handle, which is applied to a
     * call with sam_call_base_set_video_constraints.
     */
    static native Status sam_outgoing_video_constraints_create(Out<Long> outgoingVideoConstraints);

    static native Status sam_outgoing_video_constraints_set_max_height(long outgoingVideoConstraints, int value);

    static native Status sam_outgoing_video_constraints_set_max_width(long outgoingVideoConstraints, int value);

    static native Status sam_outgoing_video_constraints_set_max_frame_rate(long outgoingVideoConstraints, int value);

    static native Status sam_outgoing_video_constraints_get_max_height(long outgoingVideoConstraints, Out<Integer> value);

    static native Status sam_outgoing_video_constraints_get_max_width(long outgoingVideoConstraints, Out<Integer> value);

    static native Status sam_outgoing_video_constraints_get_max_frame_rate(long outgoingVideoConstraints, Out<Integer> value);

    static native Status sam_outgoing_video_constraints_addref(long outgoingVideoConstraints);

    static native Status sam_outgoing_video_constraints_release(long outgoingVideoConstraints);

    static native Status sam_incoming_video_constraints_create(Out<Long> incomingVideoConstraints);

    static native Status sam_incoming_video_constraints_set_max_height(long incomingVideoConstraints, int value);

    static native Status sam_incoming_video_constraints_set_max_width(long incomingVideoConstraints, int value);

    static native Status sam_incoming_video_constraints_get_max_height(long incomingVideoConstraints, Out<Integer> value);

    static native Status sam_incoming_video_constraints_get_max_width(long incomingVideoConstraints, Out<Integer> value);

    static native Status sam_incoming_video_constraints_addref(long incomingVideoConstraints);

    static native Status sam_incoming_video_constraints_release(long incomingVideoConstraints);

    static native Status sam_video_constraints_create(Out<Long> videoConstraints);

    static native Status sam_video_constraints_set_outgoing_video_constraints(long videoConstraints, long outgoing);

    static native Status sam_video_constraints_set_incoming_video_constraints(long videoConstraints, long incoming);

    static native Status sam_video_constraints_get_outgoing_video_constraints(long videoConstraints, Out<Long> outgoingVideoConstraints);

    static native Status sam_video_constraints_get_incoming_video_constraints(long videoConstraints, Out<Long> incomingVideoConstraints);

    static native Status sam_video_constraints_addref(long videoConstraints);

    static native Status sam_video_constraints_release(long videoConstraints);

    static native Status sam_start_call_options_create(Out<Long> options);

    /**
     * The transcription feature is read from the call, then queried for its active flag or hooked
     * for changes.
     */
    static native Status sam_call_base_get_transcription_call_feature(long call, Out<Long> transcriptionCallFeature);

    static native Status sam_transcription_call_feature_get_is_transcription_active(long transcriptionCallFeature, Out<Boolean> isTranscriptionActive);

    static native Status sam_transcription_call_feature_set_on_is_transcription_active_changed(long transcriptionCallFeature, long callback, TranscriptionCallFeature user_data);

    /**
     * Data channel setup: read the feature from the call, create sender options and set
     * participants, reliability, priority, channel id and bitrate, then create a sender from the
     * feature. Receivers arrive through the receiver-created hook.
     */
    static native Status sam_call_base_get_data_channel_call_feature(long call, Out<Long> dataChannelCallFeature);

    /**
     * Participants are Strings with a count, as with the other participant lists.
     */
    static native Status sam_data_channel_sender_create_options_set_participants_internal(long options, String[] participants, int participants_length);

    static native Status sam_data_channel_sender_create_options_get_participants_internal(long options, Out<String[]> participants, Out<Integer> length);

    static native Status sam_data_channel_sender_create_options_set_reliability(long options, DataChannelReliability reliability);

    static native Status sam_data_channel_sender_create_options_get_reliability(long options, Out<DataChannelReliability> reliability);

    static native Status sam_data_channel_sender_create_options_set_priority(long options, DataChannelPriority priority);

    static native Status sam_data_channel_sender_create_options_get_priority(long options, Out<DataChannelPriority> priority);

    static native Status sam_data_channel_call_feature_set_on_data_channel_receiver_created(long dataChannelCallFeature, long callback, DataChannelCallFeature user_data);

    static native Status sam_data_channel_receiver_get_sender_identifier_internal(long dataChannelReceiver, Out<String> senderIdentifier);

    static native Status sam_data_channel_receiver_set_on_message_received(long dataChannelReceiver, long callback, DataChannelReceiver user_data);

    static native Status sam_data_channel_receiver_closed_event_args_addref(long dataChannelReceiverClosedEventArgs);

    static native Status sam_data_channel_receiver_closed_event_args_release(long dataChannelReceiverClosedEventArgs);

    static native Status sam_data_channel_call_feature_create_data_channel_sender(long dataChannelCallFeature, long options, Out<Long> dataChannelSender);

    /**
     * Message data is read out as a byte[] with a separate count; the sequence number has its own
     * Integer getter.
     */
    static native Status sam_data_channel_message_get_data(long dataChannelMessage, Out<byte[]> data, Out<Integer> length);

    static native Status sam_data_channel_message_get_sequence_number(long dataChannelMessage, Out<Integer> sequenceNumber);

    static native Status sam_data_channel_message_create(Out<Long> dataChannelMessage);

    static native Status sam_data_channel_message_dispose(long dataChannelMessage);

    static native Status sam_data_channel_message_addref(long dataChannelMessage);

    static native Status sam_data_channel_receiver_message_received_event_args_get_receiver(long dataChannelMessageReceiverMessageReceivedEventArgs, Out<Long> receiver);

    /**
     * Messages are pulled from a receiver one call at a time, each returned as a message handle.
     */
    static native Status sam_data_channel_receiver_read_message(long dataChannelReceiver, Out<Long> message);

    static native Status sam_data_channel_receiver_created_event_args_get_receiver(long dataChannelReceiverCreatedEventArgs, Out<Long> receiver);

    static native Status sam_data_channel_receiver_created_event_args_addref(long dataChannelReceiverCreatedEventArgs);

    static native Status sam_data_channel_receiver_created_event_args_release(long dataChannelReceiverCreatedEventArgs);

    /**
     * A sender reports its channel id and maximum message size as Integers, so a payload can be
     * checked against that size before sending.
     */
    static native Status sam_data_channel_sender_get_channel_id(long dataChannelSender, Out<Integer> channelId);

    static native Status sam_data_channel_sender_get_max_message_size(long dataChannelSender, Out<Integer> maxMessageSize);

    /**
     * Sends a byte[] with a separate length; for a 5-byte payload the caller passes the array and
     * 5.
     */
    static native Status sam_data_channel_sender_send_message(long dataChannelSender, byte[] data, int data_length);

    static native Status sam_data_channel_sender_close(long dataChannelSender);

    static native Status sam_data_channel_sender_set_participants_internal(long dataChannelSender, String[] participants, int participants_length);

    static native Status sam_data_channel_sender_addref(long dataChannelSender);

    static native Status sam_data_channel_sender_release(long dataChannelSender);

    static native Status sam_data_channel_receiver_get_channel_id(long dataChannelReceiver, Out<Integer> channelId);

    static native Status sam_data_channel_receiver_closed_event_args_get_receiver(long dataChannelCallFeatureClosedEventArgs, Out<Long> receiver);

    static native Status sam_data_channel_receiver_message_received_event_args_addref(long dataChannelMessageReceiverMessageReceivedEventArgs);

    static native Status sam_data_channel_receiver_message_received_event_args_release(long dataChannelMessageReceiverMessageReceivedEventArgs);

    static native Status sam_data_channel_receiver_set_on_closed(long dataChannelReceiver, long callback, DataChannelReceiver user_data);

    static native Status sam_data_channel_sender_create_options_set_channel_id(long options, int channelId);

    static native Status sam_data_channel_sender_create_options_get_channel_id(long options, Out<Integer> channelId);

    /**
     * Bitrate is set as an int and read back through an Integer holder.
     */
    static native Status sam_data_channel_sender_create_options_set_bitrate_in_kbps(long options, int bitrateInKbps);

    static native Status sam_data_channel_sender_create_options_get_bitrate_in_kbps(long options, Out<Integer> bitrateInKbps);

    static native Status sam_data_channel_receiver_create(Out<Long> dataChannelReceiver);

    static native Status sam_data_channel_receiver_release(long dataChannelReceiver);

    static native Status sam_data_channel_receiver_addref(long dataChannelReceiver);

    static native Status sam_data_channel_sender_create_options_create(Out<Long> options);

    static native Status sam_data_channel_sender_create_options_addref(long options);

    static native Status sam_data_channel_sender_create_options_release(long options);

    static native Status sam_data_channel_sender_create(Out<Long> dataChannelSender);

    static native Status sam_data_channel_message_release(long dataChannelMessage);

    /**
     * Ice server info carries URLs as a String array with a count, username and credential
     * Strings, TCP and UDP ports as ints, a realm String and a standard-TURN flag; a list of these
     * handles is then set on network options with a count.
     */
    static native Status sam_ice_server_info_set_urls(long iceServerInfo, String[] urls, int urls_length);

    static native Status sam_ice_server_info_get_urls(long iceServerInfo, Out<String[]> urls, Out<Integer> length);

    static native Status sam_ice_server_info_set_username(long iceServerInfo, String username);

    static native Status sam_ice_server_info_get_username(long iceServerInfo, Out<String> username);

    static native Status sam_ice_server_info_set_credential(long iceServerInfo, String credential);

    static native Status sam_ice_server_info_get_credential(long iceServerInfo, Out<String> credential);

    /**
     * Ports are plain ints, so the signature does not restrict them to the range 0 through 65535.
     */
    static native Status sam_ice_server_info_set_tcp_port(long iceServerInfo, int tcpPort);

    static native Status sam_ice_server_info_get_tcp_port(long iceServerInfo, Out<Integer> tcpPort);

    static native Status sam_ice_server_info_set_udp_port(long iceServerInfo, int udpPort);

    static native Status sam_ice_server_info_get_udp_port(long iceServerInfo, Out<Integer> udpPort);

    static native Status sam_ice_server_info_set_realm(long iceServerInfo, String realm);

    static native Status sam_ice_server_info_get_realm(long iceServerInfo, Out<String> realm);

    static native Status sam_ice_server_info_set_standard_turn(long iceServerInfo, boolean standardTurn);

    static native Status sam_ice_server_info_get_standard_turn(long iceServerInfo, Out<Boolean> standardTurn);

    static native Status sam_ice_server_info_addref(long iceServerInfo);

    static native Status sam_ice_server_info_release(long iceServerInfo);

    static native Status sam_ice_server_info_create(Out<Long> iceServerInfo);

    static native Status sam_call_network_options_set_ice_servers_internal(long callNetworkOptions, long[] ice_servers, int ice_servers_length);

    /**
     * Captions start from an options handle holding the spoken language; the captions feature
     * gives a captions handle whose type, enabled state and languages are read through the call
     * captions getters.
     */
    static native Status sam_start_captions_options_create(Out<Long> startCaptionsOptions);

    static native Status sam_start_captions_options_set_spoken_language(long startCaptionsOptions, String spokenLanguage);

    static native Status sam_start_captions_options_get_spoken_language(long startCaptionsOptions, Out<String> spokenLanguage);

    static native Status sam_start_captions_options_addref(long startCaptionsOptions);

    static native Status sam_start_captions_options_release(long startCaptionsOptions);

    static native Status sam_call_base_get_captions_call_feature(long call, Out<Long> captionsCallFeature);

    static native Status sam_captions_call_feature_get_captions(long captionsCallFeature, Out<Long> captions);

    static native Status sam_captions_call_feature_set_on_active_captions_type_changed(long captionsCallFeature, long callback, CaptionsCallFeature user_data);

    static native Status sam_call_captions_get_is_enabled(long captions, Out<Boolean> isCaptionsEnabled);

    static native Status sam_call_captions_set_spoken_language(long captions, String spokenLanguage);

    static native Status sam_call_captions_get_active_spoken_language(long captions, Out<String> activeSpokenLanguage);

    static native Status sam_call_captions_get_supported_spoken_languages(long captions, Out<String[]> supportedSpokenLanguages, Out<Integer> length);

    static native Status sam_call_captions_get_supported_spoken_languages_internal(long captions, Out<String[]> supportedSpokenLanguages, Out<Integer> length);

    static native Status sam_call_captions_get_captions_type(long captions, Out<CaptionsType> activeCaptionsType);

    /**
     * Starting takes the captions handle and an options handle; stopping takes only the captions
     * handle.
     */
    static native Status sam_call_captions_start_captions(long captions, long options);

    static native Status sam_call_captions_stop_captions(long captions);

    /**
     * Communication captions take three hooks, each with the CommunicationCaptions wrapper as
     * user_data.
     */
    static native Status sam_communication_captions_set_on_captions_received(long communicationCaptions, long callback, CommunicationCaptions user_data);

    static native Status sam_communication_captions_set_on_active_spoken_language_changed(long communicationCaptions, long callback, CommunicationCaptions user_data);

    static native Status sam_communication_captions_set_on_captions_enabled_changed(long communicationCaptions, long callback, CommunicationCaptions user_data);

    /**
     * A raw outgoing video stream reports its current format handle and timestamp, and frames are
     * sent to it as raw frame handles.
     */
    static native Status sam_raw_outgoing_video_stream_get_format(long rawOutgoingVideoStream, Out<Long> videoStreamFormat);

    static native Status sam_raw_outgoing_video_stream_get_timestamp_in_ticks(long rawOutgoingVideoStream, Out<Long> timestampInTicks);

    static native Status sam_raw_outgoing_video_stream_send_raw_video_frame(long rawOutgoingVideoStream, long rawFrame);

    static native Status sam_screen_share_outgoing_video_stream_set_on_format_changed(long screenShareOutgoingVideoStream, long callback, ScreenShareOutgoingVideoStream user_data);

    static native Status sam_screen_share_outgoing_video_stream_set_on_state_changed(long screenShareOutgoingVideoStream, long callback, ScreenShareOutgoingVideoStream user_data);

    static native Status sam_screen_share_outgoing_video_stream_create_raw_outgoing_video_stream_options_video_stream_options(long options, Out<Long> screenShareOutgoingVideoStream);

    static native Status sam_raw_outgoing_video_stream_options_create(Out<Long> rawOutgoingVideoStreamOptions);

    static native Status sam_raw_outgoing_video_stream_options_addref(long rawOutgoingVideoStreamOptions);

    static native Status sam_raw_outgoing_video_stream_options_release(long rawOutgoingVideoStreamOptions);

    /**
     * Raw outgoing audio streams are created from their options handle, in the same way as the raw
     * video streams.
     */
    static native Status sam_raw_outgoing_audio_stream_create_raw_outgoing_audio_stream_options_options(long options, Out<Long> rawOutgoingAudioStream);

    /**
     * Incoming raw video is started and stopped by stream handle alone; frames arrive through the
     * frame-received hook.
     */
    static native Status sam_raw_incoming_video_stream_start(long rawIncomingVideoStream);

    static native Status sam_raw_incoming_video_stream_stop(long rawIncomingVideoStream);

    static native Status sam_raw_incoming_video_stream_set_on_raw_video_frame_received(long rawIncomingVideoStream, long callback, RawIncomingVideoStream user_data);

    static native Status sam_raw_incoming_video_stream_set_on_state_changed(long rawIncomingVideoStream, long callback, RawIncomingVideoStream user_data);

    static native Status sam_raw_incoming_audio_stream_set_on_unmixed_audio_buffer_received(long rawIncomingAudioStream, long callback, RawIncomingAudioStream user_data);

    /**
     * Supported formats are read back as format handles with a count; the setter further down
     * takes the same array shape.
     */
    static native Status sam_raw_outgoing_video_stream_options_get_formats(long rawOutgoingVideoStreamOptions, Out<long[]> formats, Out<Integer> formats_length);

    /**
     * Video and audio stream state args both give the stream as a handle and a message String.
     */
    static native Status sam_video_stream_state_changed_event_args_release(long videoStreamStateChangedEventArgs);

    static native Status sam_video_stream_state_changed_event_args_addref(long videoStreamStateChangedEventArgs);

    static native Status sam_video_stream_state_changed_event_args_get_stream(long videoStreamStateChangedEventArgs, Out<Long> stream);

    static native Status sam_video_stream_state_changed_event_args_get_message(long videoStreamStateChangedEventArgs, Out<String> message);

    static native Status sam_audio_stream_state_changed_event_args_get_stream(long audioStreamStateChangedEventArgs, Out<Long> stream);

    static native Status sam_audio_stream_state_changed_event_args_get_message(long audioStreamStateChangedEventArgs, Out<String> message);

    static native Status sam_audio_stream_state_changed_event_args_addref(long audioStreamStateChangedEventArgs);

    static native Status sam_audio_stream_state_changed_event_args_release(long audioStreamStateChangedEventArgs);

    static native Status sam_background_blur_effect_create(Out<Long> backgroundBlurEffect);

    /**
     * View options are created with an initial ScalingMode and can be changed with the setter;
     * addref and release name their parameter ptr but take the same handle.
     */
    static native Status sam_create_view_options_create_scaling_mode_scaling_mode(ScalingMode scaling_mode, Out<Long> options);

    static native Status sam_create_view_options_get_scaling_mode(long options, Out<ScalingMode> mode);

    static native Status sam_create_view_options_set_scaling_mode(long options, ScalingMode mode);

    static native Status sam_create_view_options_addref(long ptr);

    static native Status sam_create_view_options_release(long ptr);

    static native Status sam_raw_video_frame_buffer_set_buffers_android(long rawVideoFrameBuffer, Object buffers);

    /**
     * View telemetry events are created from a UUID view id, alone or with a remote or local
     * stream handle, then used to send attempt, failure and success for create and dispose. Only
     * create-success carries width and height; the failures carry a message String.
     */
    static native Status sam_view_lifecycle_telemetry_event_create_for_remote_stream(UUID view_id, long stream, Out<Long> telemetryEvent);

    static native Status sam_view_lifecycle_telemetry_event_create_for_local_stream(UUID view_id, long stream, Out<Long> telemetryEvent);

    static native Status sam_view_lifecycle_telemetry_event_send_create_view_attempt(long viewLifecycleTelemetryEvent);

    static native Status sam_view_lifecycle_telemetry_event_send_create_view_failed(long viewLifecycleTelemetryEvent, String message);

    /**
     * Width comes before height; a 1280 by 720 view is reported as 1280, 720.
     */
    static native Status sam_view_lifecycle_telemetry_event_send_create_view_success(long viewLifecycleTelemetryEvent, int width, int height);

    static native Status sam_view_lifecycle_telemetry_event_send_dispose_view_attempt(long viewLifecycleTelemetryEvent);

    static native Status sam_view_lifecycle_telemetry_event_send_dispose_view_failed(long viewLifecycleTelemetryEvent, String message);

    static native Status sam_view_lifecycle_telemetry_event_send_dispose_view_success(long viewLifecycleTelemetryEvent);

    static native Status sam_view_lifecycle_telemetry_event_get_view_id(long viewLifecycleTelemetryEvent, Out<UUID> viewId);

    static native Status sam_view_lifecycle_telemetry_event_addref(long viewLifecycleTelemetryEvent);

    static native Status sam_view_lifecycle_telemetry_event_release(long viewLifecycleTelemetryEvent);

    static native Status sam_view_lifecycle_telemetry_event_create_guid_view_id(UUID view_id, Out<Long> telemetryEvent);

    /**
     * Switch-source telemetry is created from a local stream handle and reports attempt, success,
     * or failure with a message.
     */
    static native Status sam_switch_source_telemetry_event_create_local_video_stream_local_stream(long localStream, Out<Long> telemetryEvent);

    static native Status sam_switch_source_telemetry_event_send_attempt(long switchSourceTelemetryEvent);

    static native Status sam_switch_source_telemetry_event_send_success(long switchSourceTelemetryEvent);

    static native Status sam_switch_source_telemetry_event_send_failure(long switchSourceTelemetryEvent, String message);

    static native Status sam_switch_source_telemetry_event_release(long switchSourceTelemetryEvent);

    static native Status sam_switch_source_telemetry_event_addref(long switchSourceTelemetryEvent);

    /**
     * Surveys start from the survey feature, are filled with scores and issues, then submitted
     * through the same feature handle; submission writes a result handle carrying call, survey and
     * anonymized participant ids.
     */
    static native Status sam_survey_call_feature_start_survey(long surveyCallFeature, Out<Long> survey);

    static native Status sam_survey_call_feature_submit_survey_internal(long surveyCallFeature, long survey, Out<Long> result);

    /**
     * A score pairs an int value with a rating-scale handle.
     */
    static native Status sam_call_survey_score_get_score(long score, Out<Integer> value);

    static native Status sam_call_survey_score_get_scale(long score, Out<Long> scale);

    static native Status sam_call_survey_score_set_score(long score, int value);

    static native Status sam_call_survey_score_set_scale(long score, long scale);

    static native Status sam_call_survey_score_create(Out<Long> score);

    static native Status sam_call_survey_score_release(long score);

    static native Status sam_call_survey_score_addref(long score);

    /**
     * The rating scale holds lower bound, upper bound and low-score threshold as ints. For a scale
     * from 1 to 5 with threshold 2, the setters receive 1, 5 and 2; nothing in the signatures
     * checks that the threshold lies between the bounds.
     */
    static native Status sam_call_survey_rating_scale_set_lower_bound(long ratingScale, int lowerBound);

    static native Status sam_call_survey_rating_scale_get_lower_bound(long ratingScale, Out<Integer> value);

    static native Status sam_call_survey_rating_scale_set_upper_bound(long ratingScale, int upperBound);

    static native Status sam_call_survey_rating_scale_get_upper_bound(long ratingScale, Out<Integer> value);

    static native Status sam_call_survey_rating_scale_set_low_score_threshold(long ratingScale, int lowScoreThreshold);

    static native Status sam_call_survey_rating_scale_get_low_score_threshold(long ratingScale, Out<Integer> value);

    static native Status sam_call_survey_rating_scale_create(Out<Long> ratingScale);

    static native Status sam_call_survey_rating_scale_release(long ratingScale);

    static native Status sam_call_survey_rating_scale_addref(long ratingScale);

    /**
     * Four score slots, overall, audio, video and screen share, are each set and read as score
     * handles.
     */
    static native Status sam_call_survey_set_overall_score(long survey, long overallScore);

    static native Status sam_call_survey_set_audio_score(long survey, long audioScore);

    static native Status sam_call_survey_set_video_score(long survey, long videoScore);

    static native Status sam_call_survey_set_screen_share_score(long survey, long screenShareScore);

    static native Status sam_call_survey_get_overall_score(long survey, Out<Long> score);

    static native Status sam_call_survey_get_audio_score(long survey, Out<Long> score);

    static native Status sam_call_survey_get_video_score(long survey, Out<Long> score);

    static native Status sam_call_survey_get_screen_share_score(long survey, Out<Long> score);

    /**
     * Issues are passed as one long per category and applied separately from the scores.
     */
    static native Status sam_call_survey_apply_overall_issues(long survey, long issues);

    static native Status sam_call_survey_apply_audio_issues(long survey, long issues);

    static native Status sam_call_survey_apply_video_issues(long survey, long issues);

    static native Status sam_call_survey_apply_screen_share_issues(long survey, long issues);

    static native Status sam_call_survey_release(long survey);

    static native Status sam_call_survey_addref(long survey);

    static native Status sam_call_survey_result_get_call_id(long surveyResult, Out<String> id);

    static native Status sam_call_survey_result_get_survey_id(long surveyResult, Out<String> id);

    static native Status sam_call_survey_result_get_anonymized_participant_id(long surveyResult, Out<String> id);

    static native Status sam_call_survey_result_release(long surveyResult);

    static native Status sam_call_survey_result_addref(long surveyResult);

    static native Status sam_add_phone_number_options_addref(long options);

    static native Status sam_add_phone_number_options_create(Out<Long> options);

    static native Status sam_add_phone_number_options_get_alternate_id(long options, Out<String> alternateId);

    static native Status sam_add_phone_number_options_release(long options);

    static native Status sam_add_phone_number_options_set_alternate_id(long options, String alternateId);

    static native Status sam_add_teams_participant_options_addref(long options);

    static native Status sam_add_teams_participant_options_create_string_thread_id(String thread_id, Out<Long> options);

    static native Status sam_add_teams_participant_options_get_thread_id(long options, Out<String> threadId);

    static native Status sam_add_teams_participant_options_release(long options);

    /**
     * Admit-all reports success and failure counts; admitting specific participants reports a
     * success count and the failed participants as handles with a count.
     */
    static native Status sam_admit_all_participants_result_addref(long result);

    static native Status sam_admit_all_participants_result_get_failure_count(long result, Out<Integer> failureCount);

    static native Status sam_admit_all_participants_result_get_success_count(long result, Out<Integer> successCount);

    static native Status sam_admit_all_participants_result_release(long result);

    static native Status sam_admit_participants_result_addref(long result);

    static native Status sam_admit_participants_result_get_failed_participants(long result, Out<long[]> failedParticipants, Out<Integer> length);

    static native Status sam_admit_participants_result_get_success_count(long result, Out<Integer> successCount);

    static native Status sam_admit_participants_result_release(long result);

    static native Status sam_audio_options_addref(long audioOptions);

    static native Status sam_audio_options_create(Out<Long> audioOptions);

    static native Status sam_audio_options_get_muted(long audioOptions, Out<Boolean> isMuted);

    static native Status sam_audio_options_release(long audioOptions);

    static native Status sam_audio_options_set_muted(long audioOptions, boolean isMuted);

    /**
     * Two add-participant entries: one with only a String participant, the other adding a
     * phone-number options handle.
     */
    static native Status sam_call_add_participant_string_participant(long call, String participant, Out<Long> remoteParticipant);

    static native Status sam_call_add_participant_string_participant_add_phone_number_options_options(long call, String participant, long options, Out<Long> remoteParticipant);

    static native Status sam_call_agent_options_set_display_name(long callAgentOptions, String displayName);

    /**
     * Call audio streams expose direction, state and type as enums.
     */
    static native Status sam_call_audio_stream_addref(long callAudioStream);

    static native Status sam_call_audio_stream_get_direction(long callAudioStream, Out<StreamDirection> direction);

    static native Status sam_call_audio_stream_get_state(long callAudioStream, Out<AudioStreamState> state);

    static native Status sam_call_audio_stream_get_type(long callAudioStream, Out<AudioStreamType> type);

    static native Status sam_call_audio_stream_release(long callAudioStream);

    static native Status sam_call_base_addref(long call);

    static native Status sam_call_base_get_active_outgoing_audio_stream(long call, Out<Long> outgoingAudioStream);

    /**
     * Feature getters on a call each write a separate handle, here for the lobby, content sharing,
     * dominant speakers, local-user diagnostics, raise hand, recording, spotlight and survey.
     */
    static native Status sam_call_base_get_call_lobby(long call, Out<Long> callLobby);

    static native Status sam_call_base_get_call_participant_role(long call, Out<CallParticipantRole> role);

    static native Status sam_call_base_get_caller_info(long call, Out<Long> callerInfo);

    static native Status sam_call_base_get_content_sharing_call_feature(long call, Out<Long> contentSharingCallFeature);

    /**
     * Takes a StreamDirection to choose which of the call's audio streams is returned.
     */
    static native Status sam_call_base_get_current_audio_stream(long call, StreamDirection direction, Out<Long> audioStream);

    static native Status sam_call_base_get_direction(long call, Out<CallDirection> direction);

    static native Status sam_call_base_get_dominant_speakers_call_feature(long call, Out<Long> dominantSpeakersCallFeature);

    static native Status sam_call_base_get_is_muted(long call, Out<Boolean> isMuted);

    static native Status sam_call_base_get_live_outgoing_audio_filters(long call, Out<Long> liveOutgoingAudioFilters);

    static native Status sam_call_base_get_local_user_diagnostics_call_feature(long call, Out<Long> localUserDiagnosticsCallFeature);

    static native Status sam_call_base_get_outgoing_video_streams(long call, Out<long[]> outgoingVideoStreams, Out<Integer> length);

    static native Status sam_call_base_get_raise_hand_call_feature(long call, Out<Long> raiseHandCallFeature);

    static native Status sam_call_base_get_recording_call_feature(long call, Out<Long> recordingCallFeature);

    static native Status sam_call_base_get_remote_participants(long call, Out<long[]> remoteParticipants, Out<Integer> length);

    static native Status sam_call_base_get_spotlight_call_feature(long call, Out<Long> spotlightCallFeature);

    static native Status sam_call_base_get_state(long call, Out<CallState> state);

    static native Status sam_call_base_get_survey_call_feature(long call, Out<Long> surveyCallFeature);

    static native Status sam_call_base_get_total_participant_count(long call, Out<Integer> totalParticipantCount);

    /**
     * Hang-up takes an options handle, whose for-everyone flag is set through the hang-up options
     * entries.
     */
    static native Status sam_call_base_hang_up(long call, long options);

    static native Status sam_call_base_hold(long call);

    static native Status sam_call_base_mute_all_remote_participants(long call);

    /**
     * Microphone and speaker muting are separate entries, each taking a boolean, so mute and
     * unmute go through the same call with true or false.
     */
    static native Status sam_call_base_mute_internal(long call, boolean muted);

    static native Status sam_call_base_mute_speaker_internal(long call, boolean muted);

    static native Status sam_call_base_release(long call);

    static native Status sam_call_base_remove_participant(long call, long participant);

    static native Status sam_call_base_resume(long call);

    /**
     * DTMF tones are sent one DtmfTone enum value per call.
     */
    static native Status sam_call_base_send_dtmf(long call, DtmfTone tone);

    /**
     * Call hooks all take the CallBase wrapper as user_data; each event kind has its own setter
     * and callback long.
     */
    static native Status sam_call_base_set_on_id_changed(long call, long callback, CallBase user_data);

    static native Status sam_call_base_set_on_incoming_audio_state_changed(long call, long callback, CallBase user_data);

    static native Status sam_call_base_set_on_is_muted_changed(long call, long callback, CallBase user_data);

    static native Status sam_call_base_set_on_outgoing_audio_state_changed(long call, long callback, CallBase user_data);

    static native Status sam_call_base_set_on_remote_participants_updated(long call, long callback, CallBase user_data);

    static native Status sam_call_base_set_on_role_changed(long call, long callback, CallBase user_data);

    static native Status sam_call_base_set_on_state_changed(long call, long callback, CallBase user_data);

    static native Status sam_call_base_set_on_total_participant_count_changed(long call, long callback, CallBase user_data);

    static native Status sam_call_base_set_video_constraints(long call, long constraints);

    static native Status sam_call_captions_addref(long captions);

    static native Status sam_call_captions_release(long captions);

    /**
     * A client exposes debug info, device manager and initialization options as handles, and
     * initialization options can also be set on it.
     */
    static native Status sam_call_client_get_debug_info(long callClient, Out<Long> debugInfo);

    static native Status sam_call_client_get_device_manager_internal(long callClient, Out<Long> deviceManager);

    static native Status sam_call_client_get_initialization_options(long callClient, Out<Long> initializationOptions);

    /**
     * Diagnostics options carry app name, app version and tags, with tags as a String array and
     * count.
     */
    static native Status sam_call_client_options_get_diagnostics(long callClientOptions, Out<Long> diagnostics);

    static native Status sam_call_client_options_set_diagnostics(long callClientOptions, long diagnostics);

    static native Status sam_call_client_set_initialization_options(long callClient, long initializationOptions);

    static native Status sam_call_diagnostics_options_addref(long diagnosticsOptions);

    static native Status sam_call_diagnostics_options_create(Out<Long> diagnosticsOptions);

    static native Status sam_call_diagnostics_options_get_app_name(long diagnosticsOptions, Out<String> appName);

    static native Status sam_call_diagnostics_options_get_app_version(long diagnosticsOptions, Out<String> appVersion);

    static native Status sam_call_diagnostics_options_get_tags_internal(long diagnosticsOptions, Out<String[]> tags, Out<Integer> length);

    static native Status sam_call_diagnostics_options_release(long diagnosticsOptions);

    static native Status sam_call_diagnostics_options_set_app_name(long diagnosticsOptions, String appName);

    static native Status sam_call_diagnostics_options_set_app_version(long diagnosticsOptions, String appVersion);

    /**
     * For three tags the caller passes a three-element array and 3.
     */
    static native Status sam_call_diagnostics_options_set_tags_internal(long diagnosticsOptions, String[] tags, int tags_length);

    static native Status sam_call_feature_get_name(long feature, Out<String> name);

    static native Status sam_call_get_info(long call, Out<Long> info);

    static native Status sam_call_info_base_get_server_call_id(long callInfoBase, Out<String> serverCallId);

    static native Status sam_call_lobby_addref(long callLobby);

    static native Status sam_call_lobby_admit_all(long callLobby, Out<Long> result);

    /**
     * Admitting specific participants takes identifier Strings with a count and writes a result
     * handle; rejecting takes one identifier and writes nothing.
     */
    static native Status sam_call_lobby_admit_internal(long callLobby, String[] identifiers, int identifiers_length, Out<Long> result);

    static native Status sam_call_lobby_get_participants(long callLobby, Out<long[]> participants, Out<Integer> length);

    static native Status sam_call_lobby_reject_internal(long callLobby, String identifier);

    static native Status sam_call_lobby_release(long callLobby);

    static native Status sam_call_lobby_set_on_lobby_participants_updated(long callLobby, long callback, CallLobby user_data);

    static native Status sam_call_network_options_addref(long networkOptions);

    static native Status sam_call_network_options_get_ice_servers(long networkOptions, Out<long[]> iceServers, Out<Integer> length);

    static native Status sam_call_network_options_release(long networkOptions);

    /**
     * Call options hold six option handles, audio, video, incoming audio, incoming video, outgoing
     * audio and outgoing video, each with its own setter and getter.
     */
    static native Status sam_call_options_addref(long callOptions);

    static native Status sam_call_options_get_audio_options(long callOptions, Out<Long> audioOptions);

    static native Status sam_call_options_get_incoming_audio_options(long callOptions, Out<Long> incomingAudioOptions);

    static native Status sam_call_options_get_incoming_video_options(long callOptions, Out<Long> incomingVideoOptions);

    static native Status sam_call_options_get_outgoing_audio_options(long callOptions, Out<Long> outgoingAudioOptions);

    static native Status sam_call_options_get_outgoing_video_options(long callOptions, Out<Long> outgoingVideoOptions);

    static native Status sam_call_options_get_video_options(long callOptions, Out<Long> videoOptions);

    static native Status sam_call_options_release(long callOptions);

    static native Status sam_call_options_set_audio_options(long callOptions, long audioOptions);

    static native Status sam_call_options_set_incoming_audio_options(long callOptions, long incomingAudioOptions);

    static native Status sam_call_options_set_incoming_video_options(long callOptions, long incomingVideoOptions);

    static native Status sam_call_options_set_outgoing_audio_options(long callOptions, long outgoingAudioOptions);

    static native Status sam_call_options_set_outgoing_video_options(long callOptions, long outgoingVideoOptions);

    static native Status sam_call_options_set_video_options(long callOptions, long videoOptions);

    /**
     * Call video streams expose direction, id, media stream type, source type, state and type,
     * each through its own getter.
     */
    static native Status sam_call_video_stream_addref(long videoStream);

    static native Status sam_call_video_stream_get_direction(long videoStream, Out<StreamDirection> direction);

    static native Status sam_call_video_stream_get_id(long videoStream, Out<Integer> id);

    static native Status sam_call_video_stream_get_media_stream_type(long videoStream, Out<MediaStreamType> mediaStreamType);

    static native Status sam_call_video_stream_get_source_type(long videoStream, Out<VideoStreamSourceType> sourceType);

    static native Status sam_call_video_stream_get_state(long videoStream, Out<VideoStreamState> state);

    static native Status sam_call_video_stream_get_type(long videoStream, Out<VideoStreamType> type);

    /**
     * Binding lifecycle reaches the stream through three entries: created with a binding handle,
     * failed and released with only the stream.
     */
    static native Status sam_call_video_stream_on_binding_created(long videoStream, long binding);

    static native Status sam_call_video_stream_on_binding_failed(long videoStream);

    static native Status sam_call_video_stream_on_binding_released(long videoStream);

    static native Status sam_call_video_stream_release(long videoStream);

    static native Status sam_calls_updated_event_args_addref(long callsUpdatedEventArgs);

    static native Status sam_calls_updated_event_args_get_added_calls(long callsUpdatedEventArgs, Out<long[]> addedCalls, Out<Integer> length);

    static native Status sam_calls_updated_event_args_get_removed_calls(long callsUpdatedEventArgs, Out<long[]> removedCalls, Out<Integer> length);

    static native Status sam_calls_updated_event_args_release(long callsUpdatedEventArgs);

    static native Status sam_content_sharing_call_feature_get_content_sharing_info(long contentSharingCallFeature, Out<Long> contentSharingInfo);

    static native Status sam_content_sharing_call_feature_get_state(long contentSharingCallFeature, Out<ContentSharingState> state);

    static native Status sam_content_sharing_call_feature_get_type(long contentSharingCallFeature, Out<ContentSharingType> type);

    static native Status sam_content_sharing_call_feature_set_on_content_sharing_info_changed(long contentSharingCallFeature, long callback, ContentSharingCallFeature user_data);

    static native Status sam_content_sharing_call_feature_set_on_state_changed(long contentSharingCallFeature, long callback, ContentSharingCallFeature user_data);

    static native Status sam_content_sharing_info_addref(long contentSharingInfo);

    static native Status sam_content_sharing_info_release(long contentSharingInfo);

    static native Status sam_device_manager_addref(long deviceManager);

    static native Status sam_device_manager_release(long deviceManager);

    static native Status sam_diagnostic_flag_changed_event_args_addref(long diagnosticFlagChangedEventArgs);

    static native Status sam_diagnostic_flag_changed_event_args_get_name(long diagnosticFlagChangedEventArgs, Out<String> name);

    static native Status sam_diagnostic_flag_changed_event_args_get_value_internal(long diagnosticFlagChangedEventArgs, Out<Boolean> value);

    static native Status sam_diagnostic_quality_changed_event_args_addref(long diagnosticQualityChangedEventArgs);

    static native Status sam_dominant_speakers_call_feature_get_dominant_speakers_info(long dominantSpeakersCallFeature, Out<Long> dominantSpeakersInfo);

    static native Status sam_dominant_speakers_call_feature_set_on_dominant_speakers_changed(long dominantSpeakersCallFeature, long callback, DominantSpeakersCallFeature user_data);

    static native Status sam_dominant_speakers_info_addref(long dominantSpeakersInfo);

    /**
     * The last-updated time is a Long; the signature carries no unit.
     */
    static native Status sam_dominant_speakers_info_get_last_updated_at(long dominantSpeakersInfo, Out<Long> lastUpdatedAt);

    static native Status sam_dominant_speakers_info_get_speakers_internal(long dominantSpeakersInfo, Out<long[]> speakers, Out<Integer> length);

    static native Status sam_dominant_speakers_info_release(long dominantSpeakersInfo);

    static native Status sam_emergency_call_options_create(Out<Long> options);

    static native Status sam_emergency_call_options_get_country_code(long options, Out<String> countryCode);

    static native Status sam_hang_up_options_addref(long options);

    static native Status sam_hang_up_options_create(Out<Long> options);

    static native Status sam_hang_up_options_get_for_everyone(long options, Out<Boolean> forEveryone);

    static native Status sam_hang_up_options_release(long options);

    static native Status sam_hang_up_options_set_for_everyone(long options, boolean forEveryone);

    /**
     * Stats objects such as this one have a create entry as well as getters, so a stats handle can
     * be made without a report.
     */
    static native Status sam_incoming_audio_media_stats_addref(long incomingAudioMediaStats);

    static native Status sam_incoming_audio_media_stats_create(Out<Long> incomingAudioMediaStats);

    static native Status sam_incoming_audio_media_stats_get_audio_output_level_internal(long incomingAudioMediaStats, Out<Integer> audioOutputLevel);

    static native Status sam_incoming_audio_media_stats_get_available_bitrate_internal(long incomingAudioMediaStats, Out<Integer> availableBitrate);

    static native Status sam_incoming_audio_media_stats_get_bitrate_internal(long incomingAudioMediaStats, Out<Integer> bitrate);

    static native Status sam_incoming_audio_media_stats_get_codec_name(long incomingAudioMediaStats, Out<String> codecName);

    /**
     * The healed ratio is read as an Integer, like most of these stats.
     */
    static native Status sam_incoming_audio_media_stats_get_healed_ratio_internal(long incomingAudioMediaStats, Out<Integer> healedRatio);

    static native Status sam_incoming_audio_media_stats_get_jitter_buffer_in_ms_internal(long incomingAudioMediaStats, Out<Integer> jitterBufferInMs);

    static native Status sam_incoming_audio_media_stats_get_jitter_in_ms_internal(long incomingAudioMediaStats, Out<Float> jitterInMs);

    static native Status sam_incoming_audio_media_stats_get_packets_lost_per_second_internal(long incomingAudioMediaStats, Out<Integer> packetsLostPerSecond);

    static native Status sam_incoming_audio_media_stats_get_packets_per_second_internal(long incomingAudioMediaStats, Out<Integer> packetsPerSecond);

    static native Status sam_incoming_audio_media_stats_get_pair_round_trip_time_in_ms_internal(long incomingAudioMediaStats, Out<Integer> pairRoundTripTimeInMs);

    static native Status sam_incoming_audio_media_stats_get_round_trip_time_in_ms_internal(long incomingAudioMediaStats, Out<Integer> roundTripTimeInMs);

    static native Status sam_incoming_audio_media_stats_release(long incomingAudioMediaStats);

    static native Status sam_incoming_media_stats_info_addref(long incomingMediaStatsInfo);

    static native Status sam_incoming_media_stats_info_create(Out<Long> incomingMediaStatsInfo);

    static native Status sam_incoming_media_stats_info_get_screen_share(long incomingMediaStatsInfo, Out<long[]> screenShare, Out<Integer> screenShare_length);

    static native Status sam_incoming_media_stats_info_get_video(long incomingMediaStatsInfo, Out<long[]> video, Out<Integer> video_length);

    static native Status sam_incoming_media_stats_info_release(long incomingMediaStatsInfo);

    static native Status sam_incoming_screen_share_media_stats_addref(long incomingScreenShareMediaStats);

    static native Status sam_incoming_screen_share_media_stats_create(Out<Long> incomingScreenShareMediaStats);

    static native Status sam_incoming_screen_share_media_stats_get_available_bitrate_internal(long incomingScreenShareMediaStats, Out<Integer> availableBitrate);

    static native Status sam_incoming_screen_share_media_stats_get_bitrate_internal(long incomingScreenShareMediaStats, Out<Integer> bitrate);

    static native Status sam_incoming_screen_share_media_stats_get_codec_name(long incomingScreenShareMediaStats, Out<String> codecName);

    /**
     * Frame rate received is a Float, while decoded and output frame rates are Integers.
     */
    static native Status sam_incoming_screen_share_media_stats_get_frame_height_received_internal(long incomingScreenShareMediaStats, Out<Integer> frameHeightReceived);

    static native Status sam_incoming_screen_share_media_stats_get_frame_rate_decoded_internal(long incomingScreenShareMediaStats, Out<Integer> frameRateDecoded);

    static native Status sam_incoming_screen_share_media_stats_get_frame_rate_output_internal(long incomingScreenShareMediaStats, Out<Integer> frameRateOutput);

    static native Status sam_incoming_screen_share_media_stats_get_frame_rate_received_internal(long incomingScreenShareMediaStats, Out<Float> frameRateReceived);

    static native Status sam_incoming_screen_share_media_stats_get_frame_width_received_internal(long incomingScreenShareMediaStats, Out<Integer> frameWidthReceived);

    static native Status sam_incoming_screen_share_media_stats_get_frames_decoded_internal(long incomingScreenShareMediaStats, Out<Integer> framesDecoded);

    static native Status sam_incoming_screen_share_media_stats_get_frames_dropped_internal(long incomingScreenShareMediaStats, Out<Integer> framesDropped);

    static native Status sam_incoming_screen_share_media_stats_get_frames_received_internal(long incomingScreenShareMediaStats, Out<Integer> framesReceived);

    static native Status sam_incoming_screen_share_media_stats_get_jitter_buffer_in_ms_internal(long incomingScreenShareMediaStats, Out<Integer> jitterBufferInMs);

    static native Status sam_incoming_screen_share_media_stats_get_jitter_in_ms_internal(long incomingScreenShareMediaStats, Out<Float> jitterInMs);

    static native Status sam_incoming_screen_share_media_stats_get_key_frames_decoded_internal(long incomingScreenShareMediaStats, Out<Integer> keyFramesDecoded);

    /**
     * Freeze durations come from two getters, longest and total, both Integers.
     */
    static native Status sam_incoming_screen_share_media_stats_get_longest_freeze_duration_in_ms_internal(long incomingScreenShareMediaStats, Out<Integer> longestFreezeDurationInMs);

    static native Status sam_incoming_screen_share_media_stats_get_packets_lost_per_second_internal(long incomingScreenShareMediaStats, Out<Integer> packetsLostPerSecond);

    static native Status sam_incoming_screen_share_media_stats_get_packets_per_second_internal(long incomingScreenShareMediaStats, Out<Integer> packetsPerSecond);

    static native Status sam_incoming_screen_share_media_stats_get_pair_round_trip_time_in_ms_internal(long incomingScreenShareMediaStats, Out<Integer> pairRoundTripTimeInMs);

    static native Status sam_incoming_screen_share_media_stats_get_round_trip_time_in_ms_internal(long incomingScreenShareMediaStats, Out<Integer> roundTripTimeInMs);

    static native Status sam_incoming_screen_share_media_stats_get_stream_id_internal(long incomingScreenShareMediaStats, Out<Integer> streamId);

    static native Status sam_incoming_screen_share_media_stats_get_total_freeze_duration_in_ms_internal(long incomingScreenShareMediaStats, Out<Integer> totalFreezeDurationInMs);

    static native Status sam_incoming_screen_share_media_stats_release(long incomingScreenShareMediaStats);

    static native Status sam_incoming_video_media_stats_addref(long incomingVideoMediaStats);

    static native Status sam_incoming_video_media_stats_create(Out<Long> incomingVideoMediaStats);

    static native Status sam_incoming_video_media_stats_get_available_bitrate_internal(long incomingVideoMediaStats, Out<Integer> availableBitrate);

    static native Status sam_incoming_video_media_stats_get_bitrate_internal(long incomingVideoMediaStats, Out<Integer> bitrate);

    static native Status sam_incoming_video_media_stats_get_codec_name(long incomingVideoMediaStats, Out<String> codecName);

    static native Status sam_incoming_video_media_stats_get_frame_height_received_internal(long incomingVideoMediaStats, Out<Integer> frameHeightReceived);

    static native Status sam_incoming_video_media_stats_get_frame_rate_decoded_internal(long incomingVideoMediaStats, Out<Integer> frameRateDecoded);

    static native Status sam_incoming_video_media_stats_get_frame_rate_output_internal(long incomingVideoMediaStats, Out<Integer> frameRateOutput);

    static native Status sam_incoming_video_media_stats_get_frame_rate_received_internal(long incomingVideoMediaStats, Out<Float> frameRateReceived);

    static native Status sam_incoming_video_media_stats_get_frame_width_received_internal(long incomingVideoMediaStats, Out<Integer> frameWidthReceived);

    static native Status sam_incoming_video_media_stats_get_frames_decoded_internal(long incomingVideoMediaStats, Out<Integer> framesDecoded);

    static native Status sam_incoming_video_media_stats_get_frames_dropped_internal(long incomingVideoMediaStats, Out<Integer> framesDropped);

    static native Status sam_incoming_video_media_stats_get_frames_received_internal(long incomingVideoMediaStats, Out<Integer> framesReceived);

    static native Status sam_incoming_video_media_stats_get_jitter_buffer_in_ms_internal(long incomingVideoMediaStats, Out<Integer> jitterBufferInMs);

    static native Status sam_incoming_video_media_stats_get_jitter_in_ms_internal(long incomingVideoMediaStats, Out<Float> jitterInMs);

    static native Status sam_incoming_video_media_stats_get_key_frames_decoded_internal(long incomingVideoMediaStats, Out<Integer> keyFramesDecoded);

    static native Status sam_incoming_video_media_stats_get_longest_freeze_duration_in_ms_internal(long incomingVideoMediaStats, Out<Integer> longestFreezeDurationInMs);

    static native Status sam_incoming_video_media_stats_get_packets_lost_per_second_internal(long incomingVideoMediaStats, Out<Integer> packetsLostPerSecond);

    static native Status sam_incoming_video_media_stats_get_packets_per_second_internal(long incomingVideoMediaStats, Out<Integer> packetsPerSecond);

    static native Status sam_incoming_video_media_stats_get_pair_round_trip_time_in_ms_internal(long incomingVideoMediaStats, Out<Integer> pairRoundTripTimeInMs);

    static native Status sam_incoming_video_media_stats_get_round_trip_time_in_ms_internal(long incomingVideoMediaStats, Out<Integer> roundTripTimeInMs);

    static native Status sam_incoming_video_media_stats_get_stream_id_internal(long incomingVideoMediaStats, Out<Integer> streamId);

    static native Status sam_incoming_video_media_stats_get_total_freeze_duration_in_ms_internal(long incomingVideoMediaStats, Out<Integer> totalFreezeDurationInMs);

    static native Status sam_incoming_video_media_stats_release(long incomingVideoMediaStats);

    /**
     * Incoming video options hold a constraints handle and a VideoStreamType.
     */
    static native Status sam_incoming_video_options_addref(long incomingVideoOptions);

    static native Status sam_incoming_video_options_create(Out<Long> incomingVideoOptions);

    static native Status sam_incoming_video_options_get_constraints(long incomingVideoOptions, Out<Long> constraints);

    static native Status sam_incoming_video_options_get_stream_type(long incomingVideoOptions, Out<VideoStreamType> streamType);

    static native Status sam_incoming_video_options_release(long incomingVideoOptions);

    static native Status sam_incoming_video_options_set_constraints(long incomingVideoOptions, long constraints);

    static native Status sam_incoming_video_options_set_stream_type(long incomingVideoOptions, VideoStreamType streamType);

    static native Status sam_incoming_video_stream_get_participant_source_id(long incomingVideoStream, Out<String> participantSourceId);

    static native Status sam_join_meeting_locator_addref(long locator);

    static native Status sam_join_meeting_locator_release(long locator);

    static native Status sam_live_outgoing_audio_filters_addref(long liveOutgoingAudioFilters);

    static native Status sam_live_outgoing_audio_filters_get_acoustic_echo_cancellation_enabled(long liveOutgoingAudioFilters, Out<Boolean> acousticEchoCancellationEnabled);

    static native Status sam_live_outgoing_audio_filters_release(long liveOutgoingAudioFilters);

    static native Status sam_live_outgoing_audio_filters_set_acoustic_echo_cancellation_enabled(long liveOutgoingAudioFilters, boolean acousticEchoCancellationEnabled);

    static native Status sam_local_video_stream_feature_get_name(long localVideoStreamFeature, Out<String> name);

    static native Status sam_local_video_stream_set_on_binding_event_state_changed(long localVideoStream, long callback, LocalVideoStream user_data);

    static native Status sam_local_video_stream_set_on_frame_size_changed(long localVideoStream, long callback, LocalVideoStream user_data);

    /**
     * Switching source takes a source handle and switching device info takes a device info handle;
     * both are separate from the renderer-id variant above.
     */
    static native Status sam_local_video_stream_switch_source_internal(long localVideoStream, long source);

    static native Status sam_local_video_stream_switch_video_device_info(long localVideoStream, long videoDeviceInfo);

    static native Status sam_lowered_hand_changed_event_args_addref(long loweredHandChangedEventArgs);

    static native Status sam_lowered_hand_changed_event_args_get_participant(long loweredHandChangedEventArgs, Out<String> participant);

    static native Status sam_lowered_hand_changed_event_args_release(long loweredHandChangedEventArgs);

    static native Status sam_media_diagnostic_values_addref(long mediaDiagnosticValues);

    static native Status sam_media_diagnostic_values_get_last_updated_at(long mediaDiagnosticValues, Out<Long> lastUpdatedAt);

    /**
     * Media diagnostic values are read by passing a MediaDiagnosticType to one getter, rather than
     * through a getter per flag.
     */
    static native Status sam_media_diagnostic_values_get_value_internal(long mediaDiagnosticValues, MediaDiagnosticType type, Out<Boolean> value);

    static native Status sam_media_diagnostics_addref(long mediaDiagnostics);

    static native Status sam_media_diagnostics_get_latest_internal(long mediaDiagnostics, Out<Long> latest);

    /**
     * Each media diagnostic flag has its own hook setter, all with the MediaDiagnostics wrapper as
     * user_data.
     */
    static native Status sam_media_diagnostics_set_on_is_camera_frozen_changed(long mediaDiagnostics, long callback, MediaDiagnostics user_data);

    static native Status sam_media_diagnostics_set_on_is_camera_permission_denied_changed(long mediaDiagnostics, long callback, MediaDiagnostics user_data);

    static native Status sam_media_diagnostics_set_on_is_camera_start_failed_changed(long mediaDiagnostics, long callback, MediaDiagnostics user_data);

    static native Status sam_media_diagnostics_set_on_is_camera_start_timed_out_changed(long mediaDiagnostics, long callback, MediaDiagnostics user_data);

    static native Status sam_media_diagnostics_set_on_is_microphone_busy_changed(long mediaDiagnostics, long callback, MediaDiagnostics user_data);

    static native Status sam_media_diagnostics_set_on_is_microphone_muted_unexpectedly_changed(long mediaDiagnostics, long callback, MediaDiagnostics user_data);

    static native Status sam_media_diagnostics_set_on_is_microphone_not_functioning_changed(long mediaDiagnostics, long callback, MediaDiagnostics user_data);

    static native Status sam_media_diagnostics_set_on_is_no_microphone_devices_available_changed(long mediaDiagnostics, long callback, MediaDiagnostics user_data);

    static native Status sam_media_diagnostics_set_on_is_no_speaker_devices_available_changed(long mediaDiagnostics, long callback, MediaDiagnostics user_data);

    static native Status sam_media_diagnostics_set_on_is_speaker_busy_changed(long mediaDiagnostics, long callback, MediaDiagnostics user_data);

    static native Status sam_media_diagnostics_set_on_is_speaker_muted_changed(long mediaDiagnostics, long callback, MediaDiagnostics user_data);

    static native Status sam_media_diagnostics_set_on_is_speaker_not_functioning_changed(long mediaDiagnostics, long callback, MediaDiagnostics user_data);

    static native Status sam_media_diagnostics_set_on_is_speaker_volume_zero_changed(long mediaDiagnostics, long callback, MediaDiagnostics user_data);

    static native Status sam_media_diagnostics_set_on_is_speaking_while_microphone_is_muted_changed(long mediaDiagnostics, long callback, MediaDiagnostics user_data);

    static native Status sam_media_stats_call_feature_get_sample_interval_in_seconds(long mediaStatsCallFeature, Out<Integer> sampleIntervalInSeconds);

    static native Status sam_media_stats_call_feature_set_sample_interval_in_seconds(long mediaStatsCallFeature, int sampleIntervalInSeconds);

    static native Status sam_media_stats_report_create(Out<Long> mediaStatsReport);

    static native Status sam_media_stats_report_get_generated_at(long mediaStatsReport, Out<Long> generatedAt);

    /**
     * Incoming stats for one participant are looked up with a participant String.
     */
    static native Status sam_media_stats_report_get_incoming_media_stats_from_participant_internal(long mediaStatsReport, String participant, Out<Long> incomingMediaStats);

    static native Status sam_network_diagnostic_values_addref(long networkDiagnosticValues);

    /**
     * Values are read by type, with separate getters for boolean-valued and quality-valued types;
     * both take the same NetworkDiagnosticType, so calling the wrong getter for a type is not
     * caught by the compiler.
     */
    static native Status sam_network_diagnostic_values_get_bool_value_internal(long networkDiagnosticValues, NetworkDiagnosticType type, Out<Boolean> value);

    static native Status sam_network_diagnostic_values_get_last_updated_at(long networkDiagnosticValues, Out<Long> lastUpdatedAt);

    static native Status sam_network_diagnostic_values_get_quality_value_internal(long networkDiagnosticValues, NetworkDiagnosticType type, Out<DiagnosticQuality> value);

    static native Status sam_network_diagnostics_addref(long networkDiagnostics);

    static native Status sam_network_diagnostics_get_latest_internal(long networkDiagnostics, Out<Long> latest);

    /**
     * Each network diagnostic has its own hook setter, all with the NetworkDiagnostics wrapper as
     * user_data.
     */
    static native Status sam_network_diagnostics_set_on_is_network_relays_unreachable_changed(long networkDiagnostics, long callback, NetworkDiagnostics user_data);

    static native Status sam_network_diagnostics_set_on_is_network_unavailable_changed(long networkDiagnostics, long callback, NetworkDiagnostics user_data);

    static native Status sam_network_diagnostics_set_on_network_receive_quality_changed(long networkDiagnostics, long callback, NetworkDiagnostics user_data);

    static native Status sam_network_diagnostics_set_on_network_reconnection_quality_changed(long networkDiagnostics, long callback, NetworkDiagnostics user_data);

    static native Status sam_network_diagnostics_set_on_network_send_quality_changed(long networkDiagnostics, long callback, NetworkDiagnostics user_data);

    static native Status sam_outgoing_audio_filters_addref(long outgoingAudioFilters);

    static native Status sam_outgoing_audio_filters_create(Out<Long> outgoingAudioFilters);

    static native Status sam_outgoing_audio_filters_release(long outgoingAudioFilters);

    static native Status sam_outgoing_media_stats_info_addref(long outgoingMediaStatsInfo);

    static native Status sam_outgoing_media_stats_info_create(Out<Long> outgoingMediaStatsInfo);

    static native Status sam_outgoing_media_stats_info_get_screen_share(long outgoingMediaStatsInfo, Out<long[]> screenShare, Out<Integer> screenShare_length);

    static native Status sam_outgoing_media_stats_info_get_video(long outgoingMediaStatsInfo, Out<long[]> video, Out<Integer> video_length);

    static native Status sam_outgoing_media_stats_info_release(long outgoingMediaStatsInfo);

    static native Status sam_outgoing_screen_share_media_stats_addref(long outgoingScreenShareMediaStats);

    static native Status sam_outgoing_screen_share_media_stats_create(Out<Long> outgoingScreenShareMediaStats);

    static native Status sam_outgoing_screen_share_media_stats_get_available_bitrate_internal(long outgoingScreenShareMediaStats, Out<Integer> availableBitrate);

    static native Status sam_outgoing_screen_share_media_stats_get_bitrate_internal(long outgoingScreenShareMediaStats, Out<Integer> bitrate);

    static native Status sam_outgoing_screen_share_media_stats_get_codec_name(long outgoingScreenShareMediaStats, Out<String> codecName);

    /**
     * Outgoing screen-share stats split frame size and rate into input, encoded and sent values;
     * frame rate sent is a Float and the others are Integers.
     */
    static native Status sam_outgoing_screen_share_media_stats_get_frame_height_input_internal(long outgoingScreenShareMediaStats, Out<Integer> frameHeightInput);

    static native Status sam_outgoing_screen_share_media_stats_get_frame_height_sent_internal(long outgoingScreenShareMediaStats, Out<Integer> frameHeightSent);

    static native Status sam_outgoing_screen_share_media_stats_get_frame_rate_encoded_internal(long outgoingScreenShareMediaStats, Out<Integer> frameRateEncoded);

    static native Status sam_outgoing_screen_share_media_stats_get_frame_rate_input_internal(long outgoingScreenShareMediaStats, Out<Integer> frameRateInput);

    static native Status sam_outgoing_screen_share_media_stats_get_frame_rate_sent_internal(long outgoingScreenShareMediaStats, Out<Float> frameRateSent);

    static native Status sam_outgoing_screen_share_media_stats_get_frame_width_input_internal(long outgoingScreenShareMediaStats, Out<Integer> frameWidthInput);

    static native Status sam_outgoing_screen_share_media_stats_get_frame_width_sent_internal(long outgoingScreenShareMediaStats, Out<Integer> frameWidthSent);

    static native Status sam_outgoing_screen_share_media_stats_get_frames_encoded_internal(long outgoingScreenShareMediaStats, Out<Integer> framesEncoded);

    static native Status sam_outgoing_screen_share_media_stats_get_frames_sent_internal(long outgoingScreenShareMediaStats, Out<Integer> framesSent);

    static native Status sam_outgoing_screen_share_media_stats_get_jitter_in_ms_internal(long outgoingScreenShareMediaStats, Out<Float> jitterInMs);

    static native Status sam_outgoing_screen_share_media_stats_get_key_frames_encoded_internal(long outgoingScreenShareMediaStats, Out<Integer> keyFramesEncoded);

    static native Status sam_outgoing_screen_share_media_stats_get_packets_lost_per_second_internal(long outgoingScreenShareMediaStats, Out<Integer> packetsLostPerSecond);

    static native Status sam_outgoing_screen_share_media_stats_get_packets_per_second_internal(long outgoingScreenShareMediaStats, Out<Integer> packetsPerSecond);

    static native Status sam_outgoing_screen_share_media_stats_get_pair_round_trip_time_in_ms_internal(long outgoingScreenShareMediaStats, Out<Integer> pairRoundTripTimeInMs);

    static native Status sam_outgoing_screen_share_media_stats_get_round_trip_time_in_ms_internal(long outgoingScreenShareMediaStats, Out<Integer> roundTripTimeInMs);

    static native Status sam_outgoing_screen_share_media_stats_release(long outgoingScreenShareMediaStats);

    static native Status sam_outgoing_video_media_stats_addref(long outgoingVideoMediaStats);

    static native Status sam_outgoing_video_media_stats_create(Out<Long> outgoingVideoMediaStats);

    static native Status sam_outgoing_video_media_stats_get_available_bitrate_internal(long outgoingVideoMediaStats, Out<Integer> availableBitrate);

    static native Status sam_outgoing_video_media_stats_get_bitrate_internal(long outgoingVideoMediaStats, Out<Integer> bitrate);

    static native Status sam_outgoing_video_media_stats_get_codec_name(long outgoingVideoMediaStats, Out<String> codecName);

    static native Status sam_outgoing_video_media_stats_get_frame_height_input_internal(long outgoingVideoMediaStats, Out<Integer> frameHeightInput);

    static native Status sam_outgoing_video_media_stats_get_frame_height_sent_internal(long outgoingVideoMediaStats, Out<Integer> frameHeightSent);

    static native Status sam_outgoing_video_media_stats_get_frame_rate_encoded_internal(long outgoingVideoMediaStats, Out<Integer> frameRateEncoded);

    static native Status sam_outgoing_video_media_stats_get_frame_rate_input_internal(long outgoingVideoMediaStats, Out<Integer> frameRateInput);

    static native Status sam_outgoing_video_media_stats_get_frame_rate_sent_internal(long outgoingVideoMediaStats, Out<Float> frameRateSent);

    static native Status sam_outgoing_video_media_stats_get_frame_width_input_internal(long outgoingVideoMediaStats, Out<Integer> frameWidthInput);

    static native Status sam_outgoing_video_media_stats_get_frame_width_sent_internal(long outgoingVideoMediaStats, Out<Integer> frameWidthSent);

    static native Status sam_outgoing_video_media_stats_get_frames_encoded_internal(long outgoingVideoMediaStats, Out<Integer> framesEncoded);

    static native Status sam_outgoing_video_media_stats_get_frames_sent_internal(long outgoingVideoMediaStats, Out<Integer> framesSent);

    static native Status sam_outgoing_video_media_stats_get_jitter_in_ms_internal(long outgoingVideoMediaStats, Out<Float> jitterInMs);

    static native Status sam_outgoing_video_media_stats_get_key_frames_encoded_internal(long outgoingVideoMediaStats, Out<Integer> keyFramesEncoded);

    static native Status sam_outgoing_video_media_stats_get_packets_lost_per_second_internal(long outgoingVideoMediaStats, Out<Integer> packetsLostPerSecond);

    static native Status sam_outgoing_video_media_stats_get_packets_per_second_internal(long outgoingVideoMediaStats, Out<Integer> packetsPerSecond);

    static native Status sam_outgoing_video_media_stats_get_pair_round_trip_time_in_ms_internal(long outgoingVideoMediaStats, Out<Integer> pairRoundTripTimeInMs);

    static native Status sam_outgoing_video_media_stats_get_round_trip_time_in_ms_internal(long outgoingVideoMediaStats, Out<Integer> roundTripTimeInMs);

    static native Status sam_outgoing_video_media_stats_release(long outgoingVideoMediaStats);

    static native Status sam_outgoing_video_options_addref(long outgoingVideoOptions);

    static native Status sam_outgoing_video_options_get_constraints(long outgoingVideoOptions, Out<Long> constraints);

    static native Status sam_outgoing_video_options_release(long outgoingVideoOptions);

    /**
     * Sharing info exposes a private-viewing flag and a slide index as an Integer.
     */
    static native Status sam_power_point_info_get_is_private_viewing_enabled(long powerPointInfo, Out<Boolean> isPrivateViewingEnabled);

    static native Status sam_power_point_info_get_slide_index(long powerPointInfo, Out<Integer> slideIndex);

    static native Status sam_property_changed_event_args_addref(long propertyChangedEventArgs);

    static native Status sam_property_changed_event_args_release(long propertyChangedEventArgs);

    /**
     * Raised hands come back as handles with a count; each gives an order Integer and a
     * participant String.
     */
    static native Status sam_raise_hand_call_feature_get_raised_hands(long raiseHandCallFeature, Out<long[]> raisedHands, Out<Integer> length);

    static native Status sam_raise_hand_call_feature_lower_all_hands(long raiseHandCallFeature);

    static native Status sam_raise_hand_call_feature_lower_hand(long raiseHandCallFeature);

    /**
     * Lowering specific hands takes participant Strings with a count; lowering one's own hand or
     * all hands takes only the feature handle.
     */
    static native Status sam_raise_hand_call_feature_lower_hands_internal(long raiseHandCallFeature, String[] participants, int participants_length);

    static native Status sam_raise_hand_call_feature_raise_hand(long raiseHandCallFeature);

    static native Status sam_raise_hand_call_feature_set_on_hand_lowered(long raiseHandCallFeature, long callback, RaiseHandCallFeature user_data);

    static native Status sam_raise_hand_call_feature_set_on_hand_raised(long raiseHandCallFeature, long callback, RaiseHandCallFeature user_data);

    static native Status sam_raised_hand_addref(long raisedHand);

    static native Status sam_raised_hand_changed_event_args_addref(long raisedHandChangedEventArgs);

    static native Status sam_raised_hand_changed_event_args_get_participant(long raisedHandChangedEventArgs, Out<String> participant);

    static native Status sam_raised_hand_changed_event_args_release(long raisedHandChangedEventArgs);

    static native Status sam_raised_hand_get_order(long raisedHand, Out<Integer> order);

    static native Status sam_raised_hand_get_participant(long raisedHand, Out<String> participant);

    static native Status sam_raised_hand_release(long raisedHand);

    /**
     * Raw audio buffers have create, dispose, addref and release entries.
     */
    static native Status sam_raw_audio_buffer_create(Out<Long> rawAudioBuffer);

    static native Status sam_raw_audio_buffer_dispose(long rawAudioBuffer);

    static native Status sam_raw_incoming_audio_stream_options_get_properties(long rawIncomingAudioStreamOptions, Out<Long> streamProperties);

    /**
     * Receive-unmixed-audio is a boolean flag on the incoming stream options, with a setter and a
     * getter.
     */
    static native Status sam_raw_incoming_audio_stream_options_get_receive_unmixed_audio(long rawIncomingAudioStreamOptions, Out<Boolean> receiveUnmixedAudio);

    static native Status sam_raw_incoming_audio_stream_options_set_receive_unmixed_audio(long rawIncomingAudioStreamOptions, boolean receiveUnmixedAudio);

    static native Status sam_raw_outgoing_audio_stream_options_create(Out<Long> rawOutgoingAudioStreamOptions);

    static native Status sam_raw_outgoing_audio_stream_options_get_properties(long rawOutgoingAudioStreamOptions, Out<Long> streamProperties);

    static native Status sam_raw_outgoing_audio_stream_options_set_properties(long rawOutgoingAudioStreamOptions, long streamProperties);

    static native Status sam_raw_outgoing_audio_stream_properties_create(Out<Long> properties);

    static native Status sam_raw_outgoing_audio_stream_properties_set_buffer_duration(long rawOutgoingAudioStreamProperties, AudioStreamBufferDuration bufferDuration);

    static native Status sam_raw_outgoing_audio_stream_set_on_state_changed(long rawOutgoingAudioStream, long callback, RawOutgoingAudioStream user_data);

    static native Status sam_raw_outgoing_video_stream_options_set_formats_internal(long rawOutgoingVideoStreamOptions, long[] formats, int formats_length);

    static native Status sam_raw_video_frame_release(long rawVideoFrame);

    /**
     * The recording feature exposes an active flag and a list of recording info handles with a
     * count; each info gives a RecordingState.
     */
    static native Status sam_recording_call_feature_get_is_recording_active(long recordingCallFeature, Out<Boolean> isRecordingActive);

    static native Status sam_recording_call_feature_get_recordings(long recordingCallFeature, Out<long[]> recordings, Out<Integer> length);

    static native Status sam_recording_call_feature_set_on_is_recording_active_changed(long recordingCallFeature, long callback, RecordingCallFeature user_data);

    static native Status sam_recording_call_feature_set_on_recording_updated(long recordingCallFeature, long callback, RecordingCallFeature user_data);

    static native Status sam_recording_info_addref(long recordingInfo);

    static native Status sam_recording_info_get_state(long recordingInfo, Out<RecordingState> state);

    static native Status sam_recording_info_release(long recordingInfo);

    static native Status sam_recording_updated_event_args_addref(long recordingUpdatedEventArgs);

    static native Status sam_recording_updated_event_args_get_updated_recording(long recordingUpdatedEventArgs, Out<Long> updatedRecording);

    static native Status sam_recording_updated_event_args_release(long recordingUpdatedEventArgs);

    /**
     * A remote participant handle gives end reason, role, display name, identifier, video streams,
     * muted and speaking flags and state, and mute acts on it directly.
     */
    static native Status sam_remote_participant_addref(long remoteParticipant);

    static native Status sam_remote_participant_get_call_end_reason(long remoteParticipant, Out<Long> callEndReason);

    static native Status sam_remote_participant_get_call_participant_role(long remoteParticipant, Out<CallParticipantRole> role);

    static native Status sam_remote_participant_get_display_name(long remoteParticipant, Out<String> displayName);

    static native Status sam_remote_participant_get_identifier_internal(long remoteParticipant, Out<String> identifier);

    /**
     * Two stream getters, incoming video streams and video streams, each come with a count.
     */
    static native Status sam_remote_participant_get_incoming_video_streams(long remoteParticipant, Out<long[]> incomingVideoStreams, Out<Integer> length);

    static native Status sam_remote_participant_get_is_muted(long remoteParticipant, Out<Boolean> isMuted);

    static native Status sam_remote_participant_get_is_speaking(long remoteParticipant, Out<Boolean> isSpeaking);

    static native Status sam_remote_participant_get_state(long remoteParticipant, Out<ParticipantState> state);

    static native Status sam_remote_participant_get_video_streams(long remoteParticipant, Out<long[]> videoStreams, Out<Integer> length);

    static native Status sam_remote_participant_mute(long remoteParticipant);

    static native Status sam_remote_participant_release(long remoteParticipant);

    /**
     * Each participant event kind has its own setter, all with the RemoteParticipant wrapper as
     * user_data.
     */
    static native Status sam_remote_participant_set_on_display_name_changed(long remoteParticipant, long callback, RemoteParticipant user_data);

    static native Status sam_remote_participant_set_on_is_muted_changed(long remoteParticipant, long callback, RemoteParticipant user_data);

    static native Status sam_remote_participant_set_on_is_speaking_changed(long remoteParticipant, long callback, RemoteParticipant user_data);

    static native Status sam_remote_participant_set_on_role_changed(long remoteParticipant, long callback, RemoteParticipant user_data);

    static native Status sam_remote_participant_set_on_state_changed(long remoteParticipant, long callback, RemoteParticipant user_data);

    static native Status sam_remote_participant_set_on_video_stream_state_changed(long remoteParticipant, long callback, RemoteParticipant user_data);

    static native Status sam_remote_participant_set_on_video_streams_updated(long remoteParticipant, long callback, RemoteParticipant user_data);

    static native Status sam_remote_video_stream_get_is_available(long remoteVideoStream, Out<Boolean> isAvailable);

    static native Status sam_remote_video_stream_set_on_state_changed(long remoteVideoStream, long callback, RemoteVideoStream user_data);

    /**
     * Remote preview takes a view as a long and a viewId int, unlike local preview, which takes a
     * String.
     */
    static native Status sam_remote_video_stream_start_preview_internal(long remoteVideoStream, long view, int viewId);

    static native Status sam_remote_video_stream_stop_preview_internal(long remoteVideoStream);

    /**
     * Spotlighting and cancelling take participant Strings with a count; cancel-all takes only the
     * feature handle.
     */
    static native Status sam_spotlight_call_feature_cancel_all_spotlights(long spotlightCallFeature);

    static native Status sam_spotlight_call_feature_cancel_spotlight_internal(long spotlightCallFeature, String[] participants, int participants_length);

    static native Status sam_spotlight_call_feature_get_max_spotlighted_participants(long spotlightCallFeature, Out<Integer> maxSpotlightedParticipants);

    static native Status sam_spotlight_call_feature_get_spotlighted_participants(long spotlightCallFeature, Out<long[]> spotlightedParticipants, Out<Integer> length);

    static native Status sam_spotlight_call_feature_set_on_spotlight_changed(long spotlightCallFeature, long callback, SpotlightCallFeature user_data);

    static native Status sam_spotlight_call_feature_spotlight_internal(long spotlightCallFeature, String[] participants, int participants_length);

    static native Status sam_spotlight_changed_event_args_addref(long spotlightChangedEventArgs);

    static native Status sam_spotlight_changed_event_args_get_added(long spotlightChangedEventArgs, Out<long[]> added, Out<Integer> length);

    static native Status sam_spotlight_changed_event_args_get_removed(long spotlightChangedEventArgs, Out<long[]> removed, Out<Integer> length);

    static native Status sam_spotlight_changed_event_args_release(long spotlightChangedEventArgs);

    static native Status sam_spotlighted_participant_addref(long spotlightedParticipant);

    static native Status sam_spotlighted_participant_get_participant(long spotlightedParticipant, Out<String> participant);

    static native Status sam_spotlighted_participant_release(long spotlightedParticipant);

    /**
     * The alternate id on start options is a String with a setter and a getter.
     */
    static native Status sam_start_call_options_get_alternate_id(long options, Out<String> alternateId);

    static native Status sam_start_call_options_set_alternate_id(long options, String alternateId);

    static native Status sam_teams_captions_set_on_captions_enabled_changed(long teamsCaptions, long callback, TeamsCaptions user_data);

    static native Status sam_teams_captions_set_on_captions_received(long teamsCaptions, long callback, TeamsCaptions user_data);

    /**
     * Binding state args give the preview id as an Integer, the renderer id as a String, the state
     * as an enum, the binding event id as a String and the video stream id as an Integer.
     */
    static native Status sam_video_binding_event_state_changed_event_args_addref(long videoBindingEventStateChangedEventArgs);

    static native Status sam_video_binding_event_state_changed_event_args_get_preview_id(long videoBindingEventStateChangedEventArgs, Out<Integer> previewId);

    static native Status sam_video_binding_event_state_changed_event_args_get_renderer_id(long videoBindingEventStateChangedEventArgs, Out<String> rendererId);

    static native Status sam_video_binding_event_state_changed_event_args_get_state(long videoBindingEventStateChangedEventArgs, Out<VideoBindingEventState> state);

    static native Status sam_video_binding_event_state_changed_event_args_get_video_binding_event_id(long videoBindingEventStateChangedEventArgs, Out<String> videoBindingEventId);

    static native Status sam_video_binding_event_state_changed_event_args_get_video_stream_id(long videoBindingEventStateChangedEventArgs, Out<Integer> videoStreamId);

    static native Status sam_video_binding_event_state_changed_event_args_release(long videoBindingEventStateChangedEventArgs);

    static native Status sam_video_devices_updated_event_args_addref(long videoDevicesUpdatedEventArgs);

    static native Status sam_video_devices_updated_event_args_get_added_video_devices(long videoDevicesUpdatedEventArgs, Out<long[]> addedVideoDevices, Out<Integer> length);

    static native Status sam_video_devices_updated_event_args_get_removed_video_devices(long videoDevicesUpdatedEventArgs, Out<long[]> removedVideoDevices, Out<Integer> length);

    static native Status sam_video_devices_updated_event_args_release(long videoDevicesUpdatedEventArgs);

    static native Status sam_video_effect_addref(long videoEffect);

    static native Status sam_video_effect_get_name(long videoEffect, Out<String> name);

    static native Status sam_video_effect_release(long videoEffect);

    /**
     * Frame-size args give height and width as Integers from separate getters, so reading both
     * takes two calls.
     */
    static native Status sam_video_frame_size_changed_event_args_addref(long videoFrameSizeChangedEventArgs);

    static native Status sam_video_frame_size_changed_event_args_get_height(long videoFrameSizeChangedEventArgs, Out<Integer> height);

    static native Status sam_video_frame_size_changed_event_args_get_width(long videoFrameSizeChangedEventArgs, Out<Integer> width);

    static native Status sam_video_frame_size_changed_event_args_release(long videoFrameSizeChangedEventArgs);

}

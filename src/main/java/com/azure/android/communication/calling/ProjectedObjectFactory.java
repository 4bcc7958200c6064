/*
 * Maps a ModelClass tag to the Java wrapper object for a native handle, called a cookie here. It
 * builds that wrapper from the cookie and the strongRef flag. There is a single static switch over
 * the tag, and each case hands both values to exactly one constructor or factory. Nothing here
 * touches the native library, caches an object or keeps state between calls; any reference
 * counting is left to the wrappers' own constructors. PushNotificationInfo.getInstance hands this
 * same kind of ModelClass tag to ProjectedObjectCache.getOrCreate, together with a cookie and a
 * strongRef flag.
 */
package com.azure.android.communication.calling;

/**
 * Holds only the static create method and is declared abstract, so code never makes an instance of
 * it and calls create through the class.
 */
abstract class ProjectedObjectFactory {
    /**
     * Returns a new wrapper for cookie of the type that modelClass names, or null for a tag with
     * no case. The cookie and strongRef values go to the chosen constructor unchanged. The default
     * branch is needed even if it looks redundant: without it, result would not be definitely
     * assigned before the return, and the method would not compile.
     */
    @SuppressWarnings("UnnecessaryDefaultInEnumSwitch")
    static Object create(final long cookie, final ModelClass modelClass, final boolean strongRef) {
        // Left unassigned on purpose. Every case and the default assign it exactly once before the
        // break, so the compiler can prove it is set at the return.
        Object result;
        // Dispatch depends only on which constant matches, not on the order of the cases. Every
        // case ends in break, so no branch falls through into the next. If a ModelClass constant
        // is added without a matching case, it silently reaches the default and yields null.
        switch (modelClass) {
        case AcceptCallOptions:
            // Plain shape: the constructor takes just the cookie and strongRef. Most cases use
            // this two-argument form.
            result = new AcceptCallOptions(cookie, strongRef);
            break;
        case AddPhoneNumberOptions:
            result = new AddPhoneNumberOptions(cookie, strongRef);
            break;
        case AddTeamsParticipantOptions:
            result = new AddTeamsParticipantOptions(cookie, strongRef);
            break;
        case AdmitAllParticipantsResult:
            result = new AdmitAllParticipantsResult(cookie, strongRef);
            break;
        case AdmitParticipantsResult:
            result = new AdmitParticipantsResult(cookie, strongRef);
            break;
        case AudioOptions:
            result = new AudioOptions(cookie, strongRef);
            break;
        case AudioStreamStateChangedEvent:
            result = new AudioStreamStateChangedEvent(cookie, strongRef);
            break;
        case BackgroundBlurEffect:
            result = new BackgroundBlurEffect(cookie, strongRef);
            break;
        case CallAgent:
            // This constructor takes a third boolean argument, which this switch always passes as
            // true. Several other types are built the same way, for example CallLobby, the feature
            // types, DeviceManager and the stream types. Changing a constructor between the
            // two-argument and three-argument shapes means changing its case here as well.
            result = new CallAgent(cookie, strongRef, true);
            break;
        case CallAgentOptions:
            result = new CallAgentOptions(cookie, strongRef);
            break;
        case CallClient:
            result = new CallClient(cookie, strongRef);
            break;
        case CallClientOptions:
            result = new CallClientOptions(cookie, strongRef);
            break;
        case CallDebugInfo:
            result = new CallDebugInfo(cookie, strongRef);
            break;
        case CallDiagnosticsOptions:
            result = new CallDiagnosticsOptions(cookie, strongRef);
            break;
        case CallEndReason:
            result = new CallEndReason(cookie, strongRef);
            break;
        case Call:
            result = new Call(cookie, strongRef);
            break;
        case CallInfo:
            result = new CallInfo(cookie, strongRef);
            break;
        case CallLobby:
            // Three-argument constructor with the extra flag fixed at true, as for CallAgent.
            result = new CallLobby(cookie, strongRef, true);
            break;
        case CallNetworkOptions:
            result = new CallNetworkOptions(cookie, strongRef);
            break;
        case CallSurvey:
            result = new CallSurvey(cookie, strongRef);
            break;
        case CallSurveyRatingScale:
            result = new CallSurveyRatingScale(cookie, strongRef);
            break;
        case CallSurveyResult:
            result = new CallSurveyResult(cookie, strongRef);
            break;
        case CallSurveyScore:
            result = new CallSurveyScore(cookie, strongRef);
            break;
        case CallerInfo:
            result = new CallerInfo(cookie, strongRef);
            break;
        case CallsUpdatedEvent:
            result = new CallsUpdatedEvent(cookie, strongRef);
            break;
        case CaptionsCallFeature:
            // Feature wrapper built with the three-argument shape. Other call features below, such
            // as ContentSharingCallFeature and DataChannelCallFeature, follow the same pattern.
            result = new CaptionsCallFeature(cookie, strongRef, true);
            break;
        case CommunicationCaptions:
            result = new CommunicationCaptions(cookie, strongRef, true);
            break;
        case CommunicationCaptionsReceivedEvent:
            result = new CommunicationCaptionsReceivedEvent(cookie, strongRef);
            break;
        case ContentSharingCallFeature:
            result = new ContentSharingCallFeature(cookie, strongRef, true);
            break;
        case CreateViewOptions:
            result = new CreateViewOptions(cookie, strongRef);
            break;
        case DataChannelCallFeature:
            result = new DataChannelCallFeature(cookie, strongRef, true);
            break;
        case DataChannelMessage:
            result = new DataChannelMessage(cookie, strongRef);
            break;
        case DataChannelReceiverClosedEvent:
            result = new DataChannelReceiverClosedEvent(cookie, strongRef);
            break;
        case DataChannelReceiverCreatedEvent:
            result = new DataChannelReceiverCreatedEvent(cookie, strongRef);
            break;
        case DataChannelReceiver:
            result = new DataChannelReceiver(cookie, strongRef, true);
            break;
        case DataChannelReceiverMessageReceivedEvent:
            result = new DataChannelReceiverMessageReceivedEvent(cookie, strongRef);
            break;
        case DataChannelSenderCreateOptions:
            result = new DataChannelSenderCreateOptions(cookie, strongRef);
            break;
        case DataChannelSender:
            // Unlike DataChannelReceiver just above, this sender uses the two-argument
            // constructor. The shape has to match each class's own constructor rather than follow
            // a naming pattern.
            result = new DataChannelSender(cookie, strongRef);
            break;
        case DeviceManager:
            result = new DeviceManager(cookie, strongRef, true);
            break;
        case DiagnosticFlagChangedEvent:
            result = new DiagnosticFlagChangedEvent(cookie, strongRef);
            break;
        case DiagnosticQualityChangedEvent:
            result = new DiagnosticQualityChangedEvent(cookie, strongRef);
            break;
        case DominantSpeakersCallFeature:
            result = new DominantSpeakersCallFeature(cookie, strongRef, true);
            break;
        case DominantSpeakersInfo:
            result = new DominantSpeakersInfo(cookie, strongRef);
            break;
        case EmergencyCallOptions:
            result = new EmergencyCallOptions(cookie, strongRef);
            break;
        case GroupCallLocator:
            result = new GroupCallLocator(cookie, strongRef);
            break;
        case GroupChatCallLocator:
            result = new GroupChatCallLocator(cookie, strongRef);
            break;
        case HangUpOptions:
            result = new HangUpOptions(cookie, strongRef);
            break;
        case IceServerInfo:
            result = new IceServerInfo(cookie, strongRef);
            break;
        case IncomingAudioMediaStats:
            result = new IncomingAudioMediaStats(cookie, strongRef);
            break;
        case IncomingAudioOptions:
            result = new IncomingAudioOptions(cookie, strongRef);
            break;
        case IncomingCall:
            result = new IncomingCall(cookie, strongRef);
            break;
        case IncomingCallReceivedEvent:
            result = new IncomingCallReceivedEvent(cookie, strongRef);
            break;
        case IncomingMediaStatsInfo:
            result = new IncomingMediaStatsInfo(cookie, strongRef);
            break;
        case IncomingMixedAudioEvent:
            result = new IncomingMixedAudioEvent(cookie, strongRef);
            break;
        case IncomingScreenShareMediaStats:
            result = new IncomingScreenShareMediaStats(cookie, strongRef);
            break;
        case IncomingUnmixedAudioEvent:
            result = new IncomingUnmixedAudioEvent(cookie, strongRef);
            break;
        case IncomingVideoConstraints:
            result = new IncomingVideoConstraints(cookie, strongRef);
            break;
        case IncomingVideoMediaStats:
            result = new IncomingVideoMediaStats(cookie, strongRef);
            break;
        case IncomingVideoOptions:
            result = new IncomingVideoOptions(cookie, strongRef);
            break;
        case InitializationOptions:
            result = new InitializationOptions(cookie, strongRef);
            break;
        case InternalCallClientEvents:
            // Internal types also go through the same switch, with the three-argument form where
            // their constructor needs it.
            result = new InternalCallClientEvents(cookie, strongRef, true);
            break;
        case InternalRegisteredIdentifiersChangedEvent:
            result = new InternalRegisteredIdentifiersChangedEvent(cookie, strongRef);
            break;
        case InternalTokenProvider:
            result = new InternalTokenProvider(cookie, strongRef, true);
            break;
        case JoinCallOptions:
            result = new JoinCallOptions(cookie, strongRef);
            break;
        case LiveOutgoingAudioFilters:
            result = new LiveOutgoingAudioFilters(cookie, strongRef);
            break;
        case LocalOutgoingAudioStream:
            result = new LocalOutgoingAudioStream(cookie, strongRef, true);
            break;
        case LocalUserDiagnosticsCallFeature:
            // Not every type named as a call feature takes the third argument. This one, like
            // SurveyCallFeature further down, uses the two-argument constructor.
            result = new LocalUserDiagnosticsCallFeature(cookie, strongRef);
            break;
        case LocalVideoEffectsFeature:
            result = new LocalVideoEffectsFeature(cookie, strongRef, true);
            break;
        case LocalVideoStream:
            result = new LocalVideoStream(cookie, strongRef, true);
            break;
        case LocalVideoStreamsUpdatedEvent:
            result = new LocalVideoStreamsUpdatedEvent(cookie, strongRef);
            break;
        case LoweredHandChangedEvent:
            result = new LoweredHandChangedEvent(cookie, strongRef);
            break;
        case MediaDiagnosticValues:
            result = new MediaDiagnosticValues(cookie, strongRef);
            break;
        case MediaDiagnostics:
            result = new MediaDiagnostics(cookie, strongRef, true);
            break;
        case MediaStatsCallFeature:
            result = new MediaStatsCallFeature(cookie, strongRef, true);
            break;
        case MediaStatsReportEvent:
            result = new MediaStatsReportEvent(cookie, strongRef);
            break;
        case MediaStatsReport:
            result = new MediaStatsReport(cookie, strongRef);
            break;
        case NetworkDiagnosticValues:
            result = new NetworkDiagnosticValues(cookie, strongRef);
            break;
        case NetworkDiagnostics:
            result = new NetworkDiagnostics(cookie, strongRef, true);
            break;
        case OutgoingAudioFilters:
            result = new OutgoingAudioFilters(cookie, strongRef);
            break;
        case OutgoingAudioMediaStats:
            result = new OutgoingAudioMediaStats(cookie, strongRef);
            break;
        case OutgoingAudioOptions:
            result = new OutgoingAudioOptions(cookie, strongRef);
            break;
        case OutgoingMediaStatsInfo:
            result = new OutgoingMediaStatsInfo(cookie, strongRef);
            break;
        case OutgoingScreenShareMediaStats:
            result = new OutgoingScreenShareMediaStats(cookie, strongRef);
            break;
        case OutgoingVideoConstraints:
            result = new OutgoingVideoConstraints(cookie, strongRef);
            break;
        case OutgoingVideoMediaStats:
            result = new OutgoingVideoMediaStats(cookie, strongRef);
            break;
        case OutgoingVideoOptions:
            result = new OutgoingVideoOptions(cookie, strongRef);
            break;
        case ParticipantsUpdatedEvent:
            result = new ParticipantsUpdatedEvent(cookie, strongRef);
            break;
        case PowerPointInfo:
            result = new PowerPointInfo(cookie, strongRef);
            break;
        case PropertyChangedEvent:
            result = new PropertyChangedEvent(cookie, strongRef);
            break;
        case PushNotificationInfo:
            // Worked trace: create(c, PushNotificationInfo, false) runs new
            // PushNotificationInfo(c, false). That constructor adds a native reference to c
            // because strongRef is false, then registers itself in ProjectedObjectCache. With
            // strongRef true it adopts the reference c already carries and does not add one.
            result = new PushNotificationInfo(cookie, strongRef);
            break;
        case RaiseHandCallFeature:
            result = new RaiseHandCallFeature(cookie, strongRef, true);
            break;
        case RaisedHandChangedEvent:
            result = new RaisedHandChangedEvent(cookie, strongRef);
            break;
        case RaisedHand:
            result = new RaisedHand(cookie, strongRef);
            break;
        case RawAudioBuffer:
            result = new RawAudioBuffer(cookie, strongRef);
            break;
        case RawIncomingAudioStream:
            // Raw incoming and outgoing stream wrappers use the three-argument shape. Their
            // option, property and buffer companions below use the two-argument one.
            result = new RawIncomingAudioStream(cookie, strongRef, true);
            break;
        case RawIncomingAudioStreamOptions:
            result = new RawIncomingAudioStreamOptions(cookie, strongRef);
            break;
        case RawIncomingAudioStreamProperties:
            result = new RawIncomingAudioStreamProperties(cookie, strongRef);
            break;
        case RawIncomingVideoStream:
            result = new RawIncomingVideoStream(cookie, strongRef, true);
            break;
        case RawOutgoingAudioStream:
            result = new RawOutgoingAudioStream(cookie, strongRef, true);
            break;
        case RawOutgoingAudioStreamOptions:
            result = new RawOutgoingAudioStreamOptions(cookie, strongRef);
            break;
        case RawOutgoingAudioStreamProperties:
            result = new RawOutgoingAudioStreamProperties(cookie, strongRef);
            break;
        case RawOutgoingVideoStreamOptions:
            result = new RawOutgoingVideoStreamOptions(cookie, strongRef);
            break;
        case RawVideoFrameBuffer:
            result = new RawVideoFrameBuffer(cookie, strongRef);
            break;
        case RawVideoFrameReceivedEvent:
            result = new RawVideoFrameReceivedEvent(cookie, strongRef);
            break;
        case RecordingCallFeature:
            result = new RecordingCallFeature(cookie, strongRef, true);
            break;
        case RecordingInfo:
            result = new RecordingInfo(cookie, strongRef);
            break;
        case RecordingUpdatedEvent:
            result = new RecordingUpdatedEvent(cookie, strongRef);
            break;
        case RemoteIncomingAudioStream:
            result = new RemoteIncomingAudioStream(cookie, strongRef, true);
            break;
        case RemoteParticipant:
            result = new RemoteParticipant(cookie, strongRef, true);
            break;
        case RemoteVideoStream:
            result = new RemoteVideoStream(cookie, strongRef, true);
            break;
        case RemoteVideoStreamsEvent:
            result = new RemoteVideoStreamsEvent(cookie, strongRef);
            break;
        case RoomCallLocator:
            result = new RoomCallLocator(cookie, strongRef);
            break;
        case ScreenShareOutgoingVideoStream:
            result = new ScreenShareOutgoingVideoStream(cookie, strongRef, true);
            break;
        case SpotlightCallFeature:
            result = new SpotlightCallFeature(cookie, strongRef, true);
            break;
        case SpotlightChangedEvent:
            result = new SpotlightChangedEvent(cookie, strongRef);
            break;
        case SpotlightedParticipant:
            result = new SpotlightedParticipant(cookie, strongRef);
            break;
        case StartCallOptions:
            result = new StartCallOptions(cookie, strongRef);
            break;
        case StartCaptionsOptions:
            result = new StartCaptionsOptions(cookie, strongRef);
            break;
        case StartTeamsCallOptions:
            // The only case that does not call a constructor directly. It delegates to
            // Factories.StartTeamsCallOptionsFactory with the same cookie and strongRef, so
            // whatever that factory returns becomes the result.
            result = Factories.StartTeamsCallOptionsFactory(cookie, strongRef);
            break;
        case StartTeamsGroupCallOptions:
            result = new StartTeamsGroupCallOptions(cookie, strongRef);
            break;
        case SurveyCallFeature:
            result = new SurveyCallFeature(cookie, strongRef);
            break;
        case SwitchSourceTelemetryEvent:
            result = new SwitchSourceTelemetryEvent(cookie, strongRef);
            break;
        case TeamsCallAgent:
            // The Teams agent uses the three-argument shape, while TeamsCallAgentOptions,
            // TeamsCall and TeamsCallInfo below use the two-argument one.
            result = new TeamsCallAgent(cookie, strongRef, true);
            break;
        case TeamsCallAgentOptions:
            result = new TeamsCallAgentOptions(cookie, strongRef);
            break;
        case TeamsCall:
            result = new TeamsCall(cookie, strongRef);
            break;
        case TeamsCallInfo:
            result = new TeamsCallInfo(cookie, strongRef);
            break;
        case TeamsCallsUpdatedEvent:
            result = new TeamsCallsUpdatedEvent(cookie, strongRef);
            break;
        case TeamsCaptions:
            result = new TeamsCaptions(cookie, strongRef, true);
            break;
        case TeamsCaptionsReceivedEvent:
            result = new TeamsCaptionsReceivedEvent(cookie, strongRef);
            break;
        case TeamsIncomingCall:
            result = new TeamsIncomingCall(cookie, strongRef);
            break;
        case TeamsIncomingCallReceivedEvent:
            result = new TeamsIncomingCallReceivedEvent(cookie, strongRef);
            break;
        case TeamsMeetingCoordinatesLocator:
            result = new TeamsMeetingCoordinatesLocator(cookie, strongRef);
            break;
        case TeamsMeetingLinkLocator:
            result = new TeamsMeetingLinkLocator(cookie, strongRef);
            break;
        case TranscriptionCallFeature:
            result = new TranscriptionCallFeature(cookie, strongRef, true);
            break;
        case VideoBindingEventStateChangedEvent:
            result = new VideoBindingEventStateChangedEvent(cookie, strongRef);
            break;
        case VideoConstraints:
            result = new VideoConstraints(cookie, strongRef);
            break;
        case VideoDeviceInfo:
            result = new VideoDeviceInfo(cookie, strongRef);
            break;
        case VideoDeviceInfoUpdatedEvent:
            result = new VideoDeviceInfoUpdatedEvent(cookie, strongRef);
            break;
        case VideoDevicesUpdatedEvent:
            result = new VideoDevicesUpdatedEvent(cookie, strongRef);
            break;
        case VideoEffectDisabledEvent:
            result = new VideoEffectDisabledEvent(cookie, strongRef);
            break;
        case VideoEffectEnabledEvent:
            result = new VideoEffectEnabledEvent(cookie, strongRef);
            break;
        case VideoEffectErrorEvent:
            result = new VideoEffectErrorEvent(cookie, strongRef);
            break;
        case VideoFrameSizeChangedEvent:
            result = new VideoFrameSizeChangedEvent(cookie, strongRef);
            break;
        case VideoOptions:
            result = new VideoOptions(cookie, strongRef);
            break;
        case VideoStreamFormatChangedEvent:
            result = new VideoStreamFormatChangedEvent(cookie, strongRef);
            break;
        case VideoStreamFormat:
            result = new VideoStreamFormat(cookie, strongRef);
            break;
        case VideoStreamStateChangedEvent:
            result = new VideoStreamStateChangedEvent(cookie, strongRef);
            break;
        case ViewLifecycleTelemetryEvent:
            result = new ViewLifecycleTelemetryEvent(cookie, strongRef);
            break;
        case VirtualOutgoingVideoStream:
            // Last listed tag. Any constant after this point in ModelClass, or one not listed
            // above, ends up in the default.
            result = new VirtualOutgoingVideoStream(cookie, strongRef, true);
            break;
        default:
            // Returns null instead of throwing, so a caller passing an unhandled tag gets null
            // back and must check for it.
            result = null;
            break;
        }
        // Except for the delegated StartTeamsCallOptions case, each non-null result is a freshly
        // constructed object. This method never returns an existing wrapper.
        return result;
    }
}

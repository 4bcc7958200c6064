/*
 * Publishes one constant per optional feature. Each constant is an anonymous factory object whose
 * only job is to return the concrete feature class as a Class token, so the type parameter and the
 * runtime class travel together. Ten constants implement CallFeatureFactory for call-level
 * features, and one, LOCAL_VIDEO_EFFECTS, implements LocalVideoStreamFeatureFactory for a local
 * video stream feature. The constants are created once when the class is initialised and hold no
 * fields, so every caller can share the same instance.
 */
package com.azure.android.communication.calling;

/**
 * Features enables access to available features.
 */
public final class Features {
    /**
     * Access to the recording feature.
     */
    public static final CallFeatureFactory<RecordingCallFeature> RECORDING =
        new CallFeatureFactory<RecordingCallFeature>() {
            // The returned class literal must match the type argument of the factory. The generic
            // signature checks this at compile time, so a constant cannot hand out the class of a
            // different feature.
            @Override
            public Class<RecordingCallFeature> getCallFeatureImpl() {
                return RecordingCallFeature.class;
            }
        };

    /**
     * Access to the transcription feature.
     */
    public static final CallFeatureFactory<TranscriptionCallFeature> TRANSCRIPTION =
        new CallFeatureFactory<TranscriptionCallFeature>() {
            @Override
            public Class<TranscriptionCallFeature> getCallFeatureImpl() {
                return TranscriptionCallFeature.class;
            }
        };

    /**
     * Access to the captions feature.
     */
    public static final CallFeatureFactory<CaptionsCallFeature> CAPTIONS =
        new CallFeatureFactory<CaptionsCallFeature>() {
            @Override
            public Class<CaptionsCallFeature> getCallFeatureImpl() {
                return CaptionsCallFeature.class;
            }
        };

    /**
     * Access to the dominant speakers feature.
     */
    public static final CallFeatureFactory<DominantSpeakersCallFeature> DOMINANT_SPEAKERS =
        new CallFeatureFactory<DominantSpeakersCallFeature>() {
            @Override
            public Class<DominantSpeakersCallFeature> getCallFeatureImpl() {
                return DominantSpeakersCallFeature.class;
            }
        };

    /**
     * Access to the raised hands feature.
     */
    public static final CallFeatureFactory<RaiseHandCallFeature> RAISED_HANDS =
        new CallFeatureFactory<RaiseHandCallFeature>() {
            @Override
            public Class<RaiseHandCallFeature> getCallFeatureImpl() {
                return RaiseHandCallFeature.class;
            }
        };

    /**
     * Access to the local user diagnostics feature.
     */
    public static final CallFeatureFactory<LocalUserDiagnosticsCallFeature> LOCAL_USER_DIAGNOSTICS =
        new CallFeatureFactory<LocalUserDiagnosticsCallFeature>() {
            @Override
            public Class<LocalUserDiagnosticsCallFeature> getCallFeatureImpl() {
                return LocalUserDiagnosticsCallFeature.class;
            }
        };

    /**
     * Access to the video effects feature.
     */
    public static final LocalVideoStreamFeatureFactory<LocalVideoEffectsFeature> LOCAL_VIDEO_EFFECTS =
        new LocalVideoStreamFeatureFactory<LocalVideoEffectsFeature>() {
            // Typed as LocalVideoStreamFeatureFactory and overriding
            // getLocalVideoStreamFeatureImpl instead of getCallFeatureImpl, which sets it apart
            // from the call features around it.
            @Override
            public Class<LocalVideoEffectsFeature> getLocalVideoStreamFeatureImpl() {
                return LocalVideoEffectsFeature.class;
            }
        };

    /**
     * Access to the data channel feature.
     */
    public static final CallFeatureFactory<DataChannelCallFeature> DATA_CHANNEL =
        new CallFeatureFactory<DataChannelCallFeature>() {
            // Each constant repeats the same pattern, so a new feature needs a constant whose type
            // argument and returned class literal name the same feature class.
            @Override
            public Class<DataChannelCallFeature> getCallFeatureImpl() {
                return DataChannelCallFeature.class;
            }
        };

    /**
     * Access to the call media stats feature.
     */
    public static final CallFeatureFactory<MediaStatsCallFeature> MEDIA_STATS =
        new CallFeatureFactory<MediaStatsCallFeature>() {
            @Override
            public Class<MediaStatsCallFeature> getCallFeatureImpl() {
                return MediaStatsCallFeature.class;
            }
        };

    /**
     * Access to the spotlight feature.
     */
    public static final CallFeatureFactory<SpotlightCallFeature> SPOTLIGHT =
        new CallFeatureFactory<SpotlightCallFeature>() {
            @Override
            public Class<SpotlightCallFeature> getCallFeatureImpl() {
                return SpotlightCallFeature.class;
            }
        };

    /**
     * Access to the call survey feature.
     */
    public static final CallFeatureFactory<SurveyCallFeature> SURVEY =
        new CallFeatureFactory<SurveyCallFeature>() {
            @Override
            public Class<SurveyCallFeature> getCallFeatureImpl() {
                return SurveyCallFeature.class;
            }
        };

    /**
     * The private constructor keeps Features a holder of constants, so it cannot be instantiated
     * from outside the class.
     */
    private Features() {
    }
}

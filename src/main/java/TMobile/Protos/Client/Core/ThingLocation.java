/*
 * Declares a protobuf-lite message that places one thing: group id, thing id, a type number, name,
 * wrapped latitude, longitude and battery level, and an avatar URL. The class has no accessors,
 * and the protobuf runtime reads and writes its underscore fields by reflection, driven through
 * dynamicMethod. A single default instance is created and registered when the class loads. The
 * builder and the lazily created parser both start from that instance.
 */
package TMobile.Protos.Client.Core;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.DoubleValue;
import com.google.protobuf.Int32Value;

public final class ThingLocation extends GeneratedMessageLite<ThingLocation, ThingLocation.ThingLocationBuilder> implements MessageLiteOrBuilder {
    public static final int AVATAR_URL_FIELD_NUMBER = 8;
    public static final int BATTERY_LEVEL_FIELD_NUMBER = 7;
    public static final int GROUP_ID_FIELD_NUMBER = 1;
    public static final int LATITUDE_FIELD_NUMBER = 5;
    public static final int LONGITUDE_FIELD_NUMBER = 6;
    private static final ThingLocation DEFAULT_INSTANCE = new ThingLocation();
    private static volatile Parser<ThingLocation> PARSER = null;
    public static final int THING_ID_FIELD_NUMBER = 2;
    public static final int THING_NAME_FIELD_NUMBER = 4;
    public static final int THING_TYPE_FIELD_NUMBER = 3;
    private String avatarUrl_ = "";
    /**
     * A wrapper message rather than a plain int, so it starts null and an unset battery level can
     * be told apart from 0.
     */
    private Int32Value batteryLevel_;
    private String groupId_ = "";
    /**
     * Like the battery level, both coordinates are wrapper messages that start null rather than
     * 0.0.
     */
    private DoubleValue latitude_;
    private DoubleValue longitude_;
    /**
     * Holds the type as a raw int number, not as an enum object.
     */
    private int thingType_;
    private String thingId_ = "";
    private String thingName_ = "";

    private ThingLocation() {
    }

    static {
        // Runs after DEFAULT_INSTANCE is assigned at its declaration above, so the instance
        // registered for lookup by class is never null.
        GeneratedMessageLite.registerDefaultInstance(ThingLocation.class, DEFAULT_INSTANCE);
    }

    public static final class ThingLocationBuilder extends GeneratedMessageLite.Builder<ThingLocation, ThingLocationBuilder> implements MessageLiteOrBuilder {
        private ThingLocationBuilder() {
            // Seeds the builder with the shared default instance; the private constructor means
            // builders come only from the NEW_BUILDER case.
            super(ThingLocation.getDefaultInstance());
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method,
                                         Object arg0, Object arg1) {
        // This is the single entry point the runtime calls for new instances, builders, schema,
        // default instance and parser; any other operation falls through to the exception at the
        // end.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ThingLocation();
            case NEW_BUILDER:
                return new ThingLocationBuilder();
            case BUILD_MESSAGE_INFO:
                // Field names are resolved reflectively by the protobuf runtime.
                Object[] objects = new Object[]{
                        "groupId_",
                        "thingId_",
                        "thingType_",
                        "thingName_",
                        "latitude_",
                        "longitude_",
                        "batteryLevel_",
                        "avatarUrl_"
                };
                // The names above follow field-number order, from group id (1) through avatar url
                // (8), so they must stay in step with the constants at the top of the class.
                return GeneratedMessageLite.newMessageInfo(
                        DEFAULT_INSTANCE,
                        "",
                        objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the volatile PARSER is read again under the class lock,
                // so two racing threads publish only one parser.
                Parser<ThingLocation> parser = PARSER;
                if (parser == null) {
                    synchronized (ThingLocation.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(
                                    DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always reports initialized, so an isInitialized check never fails for this
                // message; the SET case stores nothing.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
        }
        throw new UnsupportedOperationException();
    }

    static ThingLocation getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}

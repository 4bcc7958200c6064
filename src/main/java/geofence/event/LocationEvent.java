package geofence.event;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class LocationEvent extends GeneratedMessageLite<LocationEvent, LocationEvent.Builder> implements MessageLiteOrBuilder {
    public static final int BATTERY_LEVEL_FIELD_NUMBER = 6;
    public static final int DEVICE_ID_FIELD_NUMBER = 2;
    private static final LocationEvent DEFAULT_INSTANCE = new LocationEvent();
    public static final int EVENT_NUMBER_FIELD_NUMBER = 7;
    public static final int LATITUDE_FIELD_NUMBER = 3;
    public static final int LONGITUDE_FIELD_NUMBER = 4;
    private static volatile Parser<LocationEvent> PARSER = null;
    public static final int RADIUS_FIELD_NUMBER = 5;
    public static final int RECORDED_AT_FIELD_NUMBER = 8;
    public static final int THING_ID_FIELD_NUMBER = 1;
    private int batteryLevel_;
    private int eventNumber_;
    private float latitude_;
    private float longitude_;
    private float radius_;
    private long recordedAt_;
    private String thingId_ = "";
    private String deviceId_ = "";

    private LocationEvent() {
    }

    private void setBatteryLevel(int value) {
        this.batteryLevel_ = value;
    }

    private void setDeviceId(String value) {
        value.getClass();
        this.deviceId_ = value;
    }

    private void setEventNumber(int value) {
        this.eventNumber_ = value;
    }

    private void setLatitude(float value) {
        this.latitude_ = value;
    }

    private void setLongitude(float value) {
        this.longitude_ = value;
    }

    private void setRadius(float value) {
        this.radius_ = value;
    }

    private void setRecordedAt(long value) {
        this.recordedAt_ = value;
    }

    private void setThingId(String value) {
        value.getClass();
        this.thingId_ = value;
    }

    static LocationEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static LocationEvent parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return (LocationEvent) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object obj, Object obj2) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new LocationEvent();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\b\u0000\u0000\u0001\b\b\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0001\u0004\u0001\u0005\u0001\u0006\u0004\u0007\u0004\b\u0002", new Object[]{"thingId_", "deviceId_", "latitude_", "longitude_", "radius_", "batteryLevel_", "eventNumber_", "recordedAt_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<LocationEvent> parser = PARSER;
                if (parser == null) {
                    synchronized (LocationEvent.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<LocationEvent, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(LocationEvent.getDefaultInstance());
        }

        public Builder setThingId(String value) {
            copyOnWrite();
            LocationEvent.applyThingId(instance, value);
            return this;
        }

        public Builder setDeviceId(String value) {
            copyOnWrite();
            LocationEvent.applyDeviceId(instance, value);
            return this;
        }

        public Builder setLatitude(float value) {
            copyOnWrite();
            LocationEvent.applyLatitude(instance, value);
            return this;
        }

        public Builder setLongitude(float value) {
            copyOnWrite();
            LocationEvent.applyLongitude(instance, value);
            return this;
        }

        public Builder setRadius(float value) {
            copyOnWrite();
            LocationEvent.applyRadius(instance, value);
            return this;
        }

        public Builder setBatteryLevel(int value) {
            copyOnWrite();
            LocationEvent.applyBatteryLevel(instance, value);
            return this;
        }

        public Builder setEventNumber(int value) {
            copyOnWrite();
            LocationEvent.applyEventNumber(instance, value);
            return this;
        }

        public Builder setRecordedAt(long value) {
            copyOnWrite();
            LocationEvent.applyRecordedAt(instance, value);
            return this;
        }
    }

    static void applyBatteryLevel(LocationEvent locationEvent, int value) {
        locationEvent.setBatteryLevel(value);
    }

    static void applyDeviceId(LocationEvent locationEvent, String value) {
        locationEvent.setDeviceId(value);
    }

    static void applyEventNumber(LocationEvent locationEvent, int value) {
        locationEvent.setEventNumber(value);
    }

    static void applyLatitude(LocationEvent locationEvent, float value) {
        locationEvent.setLatitude(value);
    }

    static void applyLongitude(LocationEvent locationEvent, float value) {
        locationEvent.setLongitude(value);
    }

    static void applyRadius(LocationEvent locationEvent, float value) {
        locationEvent.setRadius(value);
    }

    static void applyRecordedAt(LocationEvent locationEvent, long value) {
        locationEvent.setRecordedAt(value);
    }

    static void applyThingId(LocationEvent locationEvent, String value) {
        locationEvent.setThingId(value);
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(LocationEvent.class, DEFAULT_INSTANCE);
    }
}

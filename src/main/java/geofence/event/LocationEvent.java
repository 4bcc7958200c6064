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

    private void setBatteryLevel(int i) {
        this.batteryLevel_ = i;
    }

    private void setDeviceId(String str) {
        str.getClass();
        this.deviceId_ = str;
    }

    private void setEventNumber(int i) {
        this.eventNumber_ = i;
    }

    private void setLatitude(float f) {
        this.latitude_ = f;
    }

    private void setLongitude(float f) {
        this.longitude_ = f;
    }

    private void setRadius(float f) {
        this.radius_ = f;
    }

    private void setRecordedAt(long j) {
        this.recordedAt_ = j;
    }

    private void setThingId(String str) {
        str.getClass();
        this.thingId_ = str;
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

        public Builder setThingId(String str) {
            copyOnWrite();
            LocationEvent.applyThingId(instance, str);
            return this;
        }

        public Builder setDeviceId(String str) {
            copyOnWrite();
            LocationEvent.applyDeviceId(instance, str);
            return this;
        }

        public Builder setLatitude(float f) {
            copyOnWrite();
            LocationEvent.applyLatitude(instance, f);
            return this;
        }

        public Builder setLongitude(float f) {
            copyOnWrite();
            LocationEvent.applyLongitude(instance, f);
            return this;
        }

        public Builder setRadius(float f) {
            copyOnWrite();
            LocationEvent.applyRadius(instance, f);
            return this;
        }

        public Builder setBatteryLevel(int i) {
            copyOnWrite();
            LocationEvent.applyBatteryLevel(instance, i);
            return this;
        }

        public Builder setEventNumber(int i) {
            copyOnWrite();
            LocationEvent.applyEventNumber(instance, i);
            return this;
        }

        public Builder setRecordedAt(long j) {
            copyOnWrite();
            LocationEvent.applyRecordedAt(instance, j);
            return this;
        }
    }

    static void applyBatteryLevel(LocationEvent locationEvent, int i) {
        locationEvent.setBatteryLevel(i);
    }

    static void applyDeviceId(LocationEvent locationEvent, String str) {
        locationEvent.setDeviceId(str);
    }

    static void applyEventNumber(LocationEvent locationEvent, int i) {
        locationEvent.setEventNumber(i);
    }

    static void applyLatitude(LocationEvent locationEvent, float f) {
        locationEvent.setLatitude(f);
    }

    static void applyLongitude(LocationEvent locationEvent, float f) {
        locationEvent.setLongitude(f);
    }

    static void applyRadius(LocationEvent locationEvent, float f) {
        locationEvent.setRadius(f);
    }

    static void applyRecordedAt(LocationEvent locationEvent, long j) {
        locationEvent.setRecordedAt(j);
    }

    static void applyThingId(LocationEvent locationEvent, String str) {
        locationEvent.setThingId(str);
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(LocationEvent.class, DEFAULT_INSTANCE);
    }
}

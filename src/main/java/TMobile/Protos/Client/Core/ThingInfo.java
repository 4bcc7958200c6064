package TMobile.Protos.Client.Core;

import TMobile.Protos.Common.Flags$FLAGS;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.List;

public final class ThingInfo extends GeneratedMessageLite<ThingInfo, ThingInfo.ThingInfoBuilder> implements MessageLiteOrBuilder {
    public static final int AVATAR_URL_FIELD_NUMBER = 4;
    public static final int BATTERY_LEVEL_FIELD_NUMBER = 8;
    public static final int DEVICE_ID_FIELD_NUMBER = 11;
    public static final int FLAGS_FIELD_NUMBER = 12;
    public static final int HARDWARE_ID_FIELD_NUMBER = 5;
    public static final int LAST_UPDATED_AT_FIELD_NUMBER = 9;
    public static final int LATITUDE_FIELD_NUMBER = 6;
    public static final int LONGITUDE_FIELD_NUMBER = 7;
    private static final ThingInfo DEFAULT_INSTANCE = new ThingInfo();
    private static volatile Parser<ThingInfo> PARSER = null;
    public static final int THING_ID_FIELD_NUMBER = 1;
    public static final int THING_NAME_FIELD_NUMBER = 2;
    public static final int THING_TYPE_FIELD_NUMBER = 3;
    private String avatarUrl_ = "";
    private int batteryLevel_;
    private int bitField0_;
    private String deviceId_ = "";
    private int flagsMemoizedSerializedSize;
    private Internal.IntList flags_ = GeneratedMessageLite.emptyIntList();
    private long lastUpdatedAt_;
    private String hardwareId_ = "";
    private float latitude_;
    private float longitude_;
    private String thingType_ = "";
    private String thingId_ = "";
    private String thingName_ = "";

    private ThingInfo() {
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(ThingInfo.class, DEFAULT_INSTANCE);
    }

    public static final class ThingInfoBuilder extends GeneratedMessageLite.Builder<ThingInfo, ThingInfoBuilder> implements MessageLiteOrBuilder {
        private ThingInfoBuilder() {
            super(ThingInfo.getDefaultInstance());
        }
    }

    public boolean hasThingId() {
        return (this.bitField0_ & 1) != 0;
    }

    public String getThingId() {
        return this.thingId_;
    }

    public boolean hasThingName() {
        return (this.bitField0_ & 2) != 0;
    }

    public String getThingName() {
        return this.thingName_;
    }

    public boolean hasThingType() {
        return (this.bitField0_ & 4) != 0;
    }

    public String getThingType() {
        return this.thingType_;
    }

    public float getLatitude() {
        return this.latitude_;
    }

    public float getLongitude() {
        return this.longitude_;
    }

    public int getBatteryLevel() {
        return this.batteryLevel_;
    }

    public String getAvatarUrl() {
        return this.avatarUrl_;
    }

    public boolean hasAvatarUrl() {
        return (this.bitField0_ & 8) != 0;
    }

    public String getHardwareId() {
        return this.hardwareId_;
    }

    public long getLastUpdatedAt() {
        return this.lastUpdatedAt_;
    }

    public String getDeviceId() {
        return this.deviceId_;
    }

    public List<Flags$FLAGS> getFlagsList() {
        return new Internal.ListAdapter<>(this.flags_, flags_converter_);
    }

    private static final Internal.ListAdapter.Converter<Integer, Flags$FLAGS> flags_converter_ = new Internal.ListAdapter.Converter<Integer, Flags$FLAGS>() {
        @Override
        public Flags$FLAGS convert(Integer number) {
            Flags$FLAGS result = Flags$FLAGS.forNumber(number.intValue());
            return result == null ? Flags$FLAGS.UNRECOGNIZED : result;
        }
    };

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ThingInfo();
            case NEW_BUILDER:
                return new ThingInfoBuilder();
            case BUILD_MESSAGE_INFO:
                // Field names are resolved reflectively by the protobuf runtime.
                Object[] objects = new Object[]{
                    "bitField0_",
                    "thingId_",
                    "thingName_",
                    "thingType_",
                    "avatarUrl_",
                    "hardwareId_",
                    "latitude_",
                    "longitude_",
                    "batteryLevel_",
                    "lastUpdatedAt_",
                    "deviceId_",
                    "flags_"
                };
                return GeneratedMessageLite.newMessageInfo(
                    DEFAULT_INSTANCE, 
                    "", 
                    objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ThingInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (ThingInfo.class) {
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
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
        }
        throw new UnsupportedOperationException();
    }

    static ThingInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}

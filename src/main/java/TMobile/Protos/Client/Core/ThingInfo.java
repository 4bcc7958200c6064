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

    public boolean hasLatitude() {
        return (this.bitField0_ & 16) != 0;
    }

    public boolean hasLongitude() {
        return (this.bitField0_ & 32) != 0;
    }

    public boolean hasBatteryLevel() {
        return (this.bitField0_ & 64) != 0;
    }

    public boolean hasLastUpdatedAt() {
        return (this.bitField0_ & 128) != 0;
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
                // Schema of the message for the protobuf runtime: proto3; fields 1-4 and 6-9 are
                // optional (presence bits 0-7 of bitField0_), field 12 is a packed enum list.
                return GeneratedMessageLite.newMessageInfo(
                    DEFAULT_INSTANCE,
                    "\u0000\u000b\u0000\u0001\u0001\u000c\u000b\u0000\u0001\u0000\u0001\u1208\u0000\u0002\u1208\u0001\u0003\u1208\u0002\u0004\u1208\u0003\u0005\u0208\u0006\u1001\u0004\u0007\u1001\u0005\u0008\u1004\u0006\u0009\u1002\u0007\u000b\u0208\u000c\u002c",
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

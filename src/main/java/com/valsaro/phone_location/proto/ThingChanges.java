package com.valsaro.phone_location.proto;

import TMobile.Protos.Common.Flags$FLAGS;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.DoubleValue;
import com.google.protobuf.Int32Value;

import java.util.List;

/**
 * Outer class of the ThingChanges proto file.
 */
public final class ThingChanges {
    private ThingChanges() {
    }

    public static final class ThingChange extends GeneratedMessageLite<ThingChange, ThingChange.Builder> implements MessageLiteOrBuilder {
        public static final int BATTERY_LEVEL_FIELD_NUMBER = 7;
        public static final int EVENT_NUMBER_FIELD_NUMBER = 3;
        public static final int FLAGS_ADDED_FIELD_NUMBER = 15;
        public static final int FLAGS_REMOVED_FIELD_NUMBER = 16;
        public static final int GROUP_IDS_FIELD_NUMBER = 2;
        public static final int LATITUDE_FIELD_NUMBER = 5;
        public static final int LONGITUDE_FIELD_NUMBER = 6;
        private static volatile Parser<ThingChange> PARSER = null;
        public static final int RECORDED_AT_FIELD_NUMBER = 4;
        public static final int THING_ID_FIELD_NUMBER = 1;
        public static final int THING_TYPE_FIELD_NUMBER = 8;
        private Int32Value batteryLevel_;
        private int flagsAddedMemoizedSerializedSize;
        private int flagsRemovedMemoizedSerializedSize;
        private DoubleValue latitude_;
        private DoubleValue longitude_;
        private int thingType_;
        private int eventNumber_;
        private long recordedAt_;
        private static final ThingChange DEFAULT_INSTANCE = new ThingChange();
        private String thingId_ = "";
        private Internal.ProtobufList<String> groupIds_ = GeneratedMessageLite.emptyProtobufList();
        private Internal.IntList flagsAdded_ = GeneratedMessageLite.emptyIntList();
        private Internal.IntList flagsRemoved_ = GeneratedMessageLite.emptyIntList();
        private static final Internal.ListAdapter.Converter<Integer, Flags$FLAGS> flagsAdded_converter_ = new Internal.ListAdapter.Converter<Integer, Flags$FLAGS>() {
            @Override
            public Flags$FLAGS convert(Integer num) {
                Flags$FLAGS forNumber = Flags$FLAGS.forNumber(num.intValue());
                return forNumber == null ? Flags$FLAGS.UNRECOGNIZED : forNumber;
            }
        };
        private static final Internal.ListAdapter.Converter<Integer, Flags$FLAGS> flagsRemoved_converter_ = new Internal.ListAdapter.Converter<Integer, Flags$FLAGS>() {
            @Override
            public Flags$FLAGS convert(Integer num) {
                Flags$FLAGS forNumber = Flags$FLAGS.forNumber(num.intValue());
                return forNumber == null ? Flags$FLAGS.UNRECOGNIZED : forNumber;
            }
        };

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ThingChange();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = {"thingId_", "groupIds_", "eventNumber_", "recordedAt_", "latitude_", "longitude_",
                            "batteryLevel_", "thingType_", "flagsAdded_", "flagsRemoved_"};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\n\u0000\u0000\u0001\u0010\n\u0000\u0003\u0000\u0001\u0208\u0002\u021a\u0003\u0004\u0004\u0002\u0005\t\u0006\t\u0007\t\b\f\u000f,\u0010,", objects);
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    // Lazily created parser, double-checked under the class lock
                    Parser<ThingChange> parser = PARSER;
                    if (parser == null) {
                        synchronized (ThingChange.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static final class Builder extends GeneratedMessageLite.Builder<ThingChange, Builder> implements MessageLiteOrBuilder {
            private Builder() {
                super(ThingChange.getDefaultInstance());
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(ThingChange.class, DEFAULT_INSTANCE);
        }

        private ThingChange() {
        }

        public Int32Value getBatteryLevel() {
            Int32Value batteryLevel = this.batteryLevel_;
            return batteryLevel == null ? Int32Value.getDefaultInstance() : batteryLevel;
        }

        public int getEventNumber() {
            return this.eventNumber_;
        }

        public List<Flags$FLAGS> getFlagsAddedList() {
            return new Internal.ListAdapter<>(this.flagsAdded_, flagsAdded_converter_);
        }

        public List<Flags$FLAGS> getFlagsRemovedList() {
            return new Internal.ListAdapter<>(this.flagsRemoved_, flagsRemoved_converter_);
        }

        public List<String> getGroupIdsList() {
            return this.groupIds_;
        }

        public DoubleValue getLatitude() {
            DoubleValue latitude = this.latitude_;
            return latitude == null ? DoubleValue.getDefaultInstance() : latitude;
        }

        public DoubleValue getLongitude() {
            DoubleValue longitude = this.longitude_;
            return longitude == null ? DoubleValue.getDefaultInstance() : longitude;
        }

        public long getRecordedAt() {
            return this.recordedAt_;
        }

        public String getThingId() {
            return this.thingId_;
        }

        public int getThingType() {
            return this.thingType_;
        }

        public static ThingChange parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        static ThingChange getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public enum ThingType implements Internal.EnumLite {
            UNKNOWN(0),
            KIDSWATCH(1),
            TRACKER(2),
            FAMILYLOCATION(3),
            DRIVE(4),
            PHONE_LOCATION(5),
            CONNECT(6),
            PETS(7),
            UNRECOGNIZED(-1);
        
            public static final int CONNECT_VALUE = 6;
            public static final int DRIVE_VALUE = 4;
            public static final int FAMILYLOCATION_VALUE = 3;
            public static final int KIDSWATCH_VALUE = 1;
            public static final int PETS_VALUE = 7;
            public static final int PHONE_LOCATION_VALUE = 5;
            public static final int TRACKER_VALUE = 2;
            public static final int UNKNOWN_VALUE = 0;
            private final int value;
            private static final Internal.EnumLiteMap<ThingType> internalValueMap = new Internal.EnumLiteMap<ThingType>() {
                @Override
                public ThingType findValueByNumber(int i) {
                    return ThingType.forNumber(i);
                }
            };

            @Override
            public final int getNumber() {
                if (this != UNRECOGNIZED) {
                    return this.value;
                }
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }

            @Deprecated
            public static ThingType valueOf(int value) {
                return forNumber(value);
            }

            public static ThingType forNumber(int value) {
                if (value == 0) {
                    return UNKNOWN;
                }
                if (value == 1) {
                    return KIDSWATCH;
                }
                if (value == 2) {
                    return TRACKER;
                }
                if (value == 3) {
                    return FAMILYLOCATION;
                }
                if (value == 4) {
                    return DRIVE;
                }
                if (value == 5) {
                    return PHONE_LOCATION;
                }
                if (value != 6) {
                    return value != 7 ? null : PETS;
                }
                return CONNECT;
            }

            public static Internal.EnumLiteMap<ThingType> internalGetValueMap() {
                return internalValueMap;
            }

            public static Internal.EnumVerifier internalGetVerifier() {
                return ThingTypeVerifier.INSTANCE;
            }

            private static final class ThingTypeVerifier implements Internal.EnumVerifier {
                static final Internal.EnumVerifier INSTANCE = new ThingTypeVerifier();

                @Override
                public boolean isInRange(int number) {
                    return ThingType.forNumber(number) != null;
                }

                private ThingTypeVerifier() {
                }
            }

            ThingType(int value) {
                this.value = value;
            }
        }
    }
}

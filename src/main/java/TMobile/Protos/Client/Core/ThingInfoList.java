package TMobile.Protos.Client.Core;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.List;

public final class ThingInfoList extends GeneratedMessageLite<ThingInfoList, ThingInfoList.ThingInfoListBuilder> implements MessageLiteOrBuilder {
    public static final int ITEMS_FIELD_NUMBER = 1;
    private static final ThingInfoList DEFAULT_INSTANCE = new ThingInfoList();
    private static volatile Parser<ThingInfoList> PARSER = null;
    private Internal.ProtobufList<ThingInfo> items_ = GeneratedMessageLite.emptyProtobufList();

    private ThingInfoList() {
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(ThingInfoList.class, DEFAULT_INSTANCE);
    }

    public static ThingInfoList parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public List<ThingInfo> getItemsList() {
        return this.items_;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method,
                                         Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ThingInfoList();
            case NEW_BUILDER:
                return new ThingInfoListBuilder();
            case BUILD_MESSAGE_INFO:
                // Field names are resolved reflectively by the protobuf runtime.
                Object[] objects = new Object[]{
                        "items_",
                        ThingInfo.class
                };
                // Schema for the protobuf runtime: proto3, field 1 a repeated ThingInfo message.
                return GeneratedMessageLite.newMessageInfo(
                        DEFAULT_INSTANCE,
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ThingInfoList> parser = PARSER;
                if (parser == null) {
                    synchronized (ThingInfoList.class) {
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

    static ThingInfoList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class ThingInfoListBuilder extends GeneratedMessageLite.Builder<ThingInfoList, ThingInfoListBuilder> implements MessageLiteOrBuilder {
        private ThingInfoListBuilder() {
            super(ThingInfoList.getDefaultInstance());
        }
    }
}

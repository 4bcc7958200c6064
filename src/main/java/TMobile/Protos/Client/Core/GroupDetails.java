package TMobile.Protos.Client.Core;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public  final class GroupDetails extends
		GeneratedMessageLite<GroupDetails, GroupDetails.GroupDetailsBuilder> implements
		MessageLiteOrBuilder {
	private GroupDetails() {
		groupId_ = "";
		name_ = "";
		avatar_ = "";
	}

	public static final int GROUP_ID_FIELD_NUMBER = 1;
	private String groupId_;
	public String getGroupId() {
		return groupId_;
	}

	public static final int NAME_FIELD_NUMBER = 2;
	private String name_;
	public String getName() {
		return name_;
	}

	public static final int AVATAR_FIELD_NUMBER = 3;
	private String avatar_;

	public static final int AVTAR_EXPIRATION_FIELD_NUMBER = 4;
	private long avtarExpiration_;

	private static final GroupDetails DEFAULT_INSTANCE;
	static {
		DEFAULT_INSTANCE = new GroupDetails();
		GeneratedMessageLite.registerDefaultInstance(GroupDetails.class, DEFAULT_INSTANCE);
	}

	public static GroupDetails getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static GroupDetails builderDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	private static volatile Parser<GroupDetails> PARSER;

	private int bitField0_;

	@Override
	protected final Object dynamicMethod(
			GeneratedMessageLite.MethodToInvoke method,
			Object arg0, Object arg1) {
		switch (method) {
		case NEW_MUTABLE_INSTANCE: {
			return new GroupDetails();
		}
		case NEW_BUILDER: {
			return new GroupDetails.GroupDetailsBuilder();
		}
		case BUILD_MESSAGE_INFO: {
			Object[] objects = new Object[] { "bitField0_", "groupId_", "name_",
					"avatar_", "avtarExpiration_" };
			// Schema for the protobuf runtime: proto3; avatar and its expiration are optional
			// (presence bits 0-1 of bitField0_).
			String info = "\u0000\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0000"
					+ "\u0001\u0208\u0002\u0208\u0003\u1208\u0000\u0004\u1002\u0001";
			return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
					info, objects);
		}
		case GET_DEFAULT_INSTANCE: {
			return DEFAULT_INSTANCE;
		}
		case GET_PARSER: {
			// Lazily created once, guarded by the class lock
			Parser<GroupDetails> parser = PARSER;
			if (parser == null) {
				synchronized (GroupDetails.class) {
					parser = PARSER;
					if (parser == null) {
						parser = new GeneratedMessageLite.DefaultInstanceBasedParser<GroupDetails>(
								DEFAULT_INSTANCE);
						PARSER = parser;
					}
				}
			}
			return parser;
		}
		case GET_MEMOIZED_IS_INITIALIZED: {
			return (byte) 1;
		}
		case SET_MEMOIZED_IS_INITIALIZED: {
			return null;
		}
		}
		throw new UnsupportedOperationException();
	}

	public static final class GroupDetailsBuilder extends
			GeneratedMessageLite.Builder<GroupDetails, GroupDetails.GroupDetailsBuilder> implements
			MessageLiteOrBuilder {
		private GroupDetailsBuilder() {
			super(GroupDetails.builderDefaultInstance());
		}
	}

}

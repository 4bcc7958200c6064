package TMobile.Protos.Client.Core;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public  final class GroupChanges$GroupMemberData extends
		GeneratedMessageLite<GroupChanges$GroupMemberData, GroupChanges$GroupMemberData.GroupMemberDataBuilder> implements
		MessageLiteOrBuilder {
	private GroupChanges$GroupMemberData() {
		userId_ = "";
		msisdn_ = "";
		firstName_ = "";
		lastName_ = "";
		id_ = "";
		name_ = "";
		avatar_ = "";
		mob_ = "";
	}

	public enum GroupRole implements Internal.EnumLite {
		
		OWNER(0),
        ADMIN(1),
        MEMBER(2),
        CHILD(3),
        INVITED_MEMBER(4),
        
        /**
        * <code>UNRECOGNIZED = -1;</code>
        */
       UNRECOGNIZED(-1),
		;

		/**
	     * <code>OWNER = 0;</code>
	     */
	    public static final int OWNER_VALUE = 0;
	    /**
	     * <code>ADMIN = 1;</code>
	     */
	    public static final int ADMIN_VALUE = 1;
	    /**
	     * <code>MEMBER = 2;</code>
	     */
	    public static final int MEMBER_VALUE = 2;
	    /**
	     * <code>CHILD = 3;</code>
	     */
	    public static final int CHILD_VALUE = 3;
	    /**
	     * <code>INVITED_MEMBER = 4;</code>
	     */
	    public static final int INVITED_MEMBER_VALUE = 4;
		
		
        @Override
        public final int getNumber() {
          if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException(
                "Can't get the number of an unknown enum value.");
          }
          return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static GroupRole valueOf(int value) {
          return forNumber(value);
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         */
        public static GroupRole forNumber(int value) {
        	switch (value) {
            case 0: return OWNER;
            case 1: return ADMIN;
            case 2: return MEMBER;
            case 3: return CHILD;
            case 4: return INVITED_MEMBER;
            default: return null;
          }
        }

        public static Internal.EnumLiteMap<GroupRole> internalGetValueMap() {
          return internalValueMap;
        }
        private static final Internal.EnumLiteMap<
            GroupRole> internalValueMap =
              new Internal.EnumLiteMap<GroupRole>() {
                @Override
                public GroupRole findValueByNumber(int number) {
                  return GroupRole.forNumber(number);
                }
              };

        public static Internal.EnumVerifier internalGetVerifier() {
          return GroupRoleVerifier.VERIFIER;
        }

        private static final class GroupRoleVerifier implements 
        	Internal.EnumVerifier {
          static final Internal.EnumVerifier VERIFIER =
              new GroupRoleVerifier();
          @Override
          public boolean isInRange(int number) {
            return GroupRole.forNumber(number) != null;
          }
        };

        private final int value;

        private GroupRole(int value) {
          this.value = value;
        }


		
	}

	public static final int USER_ID_FIELD_NUMBER = 1;
	private String userId_;

	public static final int ROLE_FIELD_NUMBER = 2;
	private int role_;

	public static final int MSISDN_FIELD_NUMBER = 3;
	private String msisdn_;

	public static final int EMERGENCY_CONTACT_FIELD_NUMBER = 4;
	private boolean emergencyContact_;

	public static final int FIRST_NAME_FIELD_NUMBER = 5;
	private String firstName_;

	public static final int LAST_NAME_FIELD_NUMBER = 6;
	private String lastName_;

	public static final int ID_FIELD_NUMBER = 7;
	private String id_;

	public static final int NAME_FIELD_NUMBER = 8;
	private String name_;

	public static final int THINGS_COUNT_FIELD_NUMBER = 9;
	private int thingsCount_;

	public static final int AVATAR_FIELD_NUMBER = 10;
	private String avatar_;

	public static final int MOB_FIELD_NUMBER = 11;
	private String mob_;

	private static final GroupChanges$GroupMemberData DEFAULT_INSTANCE;
	static {
		DEFAULT_INSTANCE = new GroupChanges$GroupMemberData();
		GeneratedMessageLite
				.registerDefaultInstance(
						GroupChanges$GroupMemberData.class,
						DEFAULT_INSTANCE);
	}

	static GroupChanges$GroupMemberData getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	private static volatile Parser<GroupChanges$GroupMemberData> PARSER;

	@Override
	protected final Object dynamicMethod(
			GeneratedMessageLite.MethodToInvoke method,
			Object arg0, Object arg1) {
		switch (method) {
		case NEW_MUTABLE_INSTANCE: {
			return new GroupChanges$GroupMemberData();
		}
		case NEW_BUILDER: {
			return new GroupChanges$GroupMemberData.GroupMemberDataBuilder();
		}
		case BUILD_MESSAGE_INFO: {
			Object[] objects = new Object[] { "userId_", "role_", "",
					"emergencyContact_", "firstName_", "lastName_", "",
					"name_", "thingsCount_", "avatar_", "" };
			String info = "";
			return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
					info, objects);
		}
		case GET_DEFAULT_INSTANCE: {
			return DEFAULT_INSTANCE;
		}
		case GET_PARSER: {
			// Lazily created once, guarded by the class lock
			Parser<GroupChanges$GroupMemberData> parser = PARSER;
			if (parser == null) {
				synchronized (GroupChanges$GroupMemberData.class) {
					parser = PARSER;
					if (parser == null) {
						parser = new GeneratedMessageLite.DefaultInstanceBasedParser<GroupChanges$GroupMemberData>(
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

	public static final class GroupMemberDataBuilder extends
			GeneratedMessageLite.Builder<GroupChanges$GroupMemberData, GroupChanges$GroupMemberData.GroupMemberDataBuilder> implements
			MessageLiteOrBuilder {
		private GroupMemberDataBuilder() {
			super(GroupChanges$GroupMemberData
					.getDefaultInstance());
		}
	}

}

package TMobile.Protos.Client.Core;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/** The messages of the group-change events the SignalR hub sends (GroupChange). */
public final class GroupChanges {

	private GroupChanges() {
	}

public static final class GroupChangeSignalrEvent extends
		GeneratedMessageLite<GroupChangeSignalrEvent, GroupChangeSignalrEvent.GroupChangeSignalrEventBuilder> implements
		MessageLiteOrBuilder {
	private GroupChangeSignalrEvent() {
		groupId_ = "";
	}

	public enum ActionTaken implements Internal.EnumLite {
		
		GROUP_NAME_CHANGED(0),
        GROUP_AVATAR_CHANGED(1),
        GROUP_MEMBER_ADDED(2),
        GROUP_MEMBER_REMOVED(3),
        THING_ADDED(4),
        THING_REMOVED(5),
        PLACE_ADDED(6),
        PLACE_UPDATED(7),
        PLACE_DELETED(8),
        UNRECOGNIZED(-1),
        ;

		
		/**
	     * <code>GROUP_NAME_CHANGED = 0;</code>
	     */
	    public static final int GROUP_NAME_CHANGED_VALUE = 0;
	    /**
	     * <code>GROUP_AVATAR_CHANGED = 1;</code>
	     */
	    public static final int GROUP_AVATAR_CHANGED_VALUE = 1;
	    /**
	     * <code>GROUP_MEMBER_ADDED = 2;</code>
	     */
	    public static final int GROUP_MEMBER_ADDED_VALUE = 2;
	    /**
	     * <code>GROUP_MEMBER_REMOVED = 3;</code>
	     */
	    public static final int GROUP_MEMBER_REMOVED_VALUE = 3;
	    /**
	     * <code>THING_ADDED = 4;</code>
	     */
	    public static final int THING_ADDED_VALUE = 4;
	    /**
	     * <code>THING_REMOVED = 5;</code>
	     */
	    public static final int THING_REMOVED_VALUE = 5;
	    /**
	     * <code>PLACE_ADDED = 6;</code>
	     */
	    public static final int PLACE_ADDED_VALUE = 6;
	    /**
	     * <code>PLACE_UPDATED = 7;</code>
	     */
	    public static final int PLACE_UPDATED_VALUE = 7;
	    /**
	     * <code>PLACE_DELETED = 8;</code>
	     */
	    public static final int PLACE_DELETED_VALUE = 8;
		
		
		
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
        public static ActionTaken valueOf(int value) {
          return forNumber(value);
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         */
        public static ActionTaken forNumber(int value) {
        	switch (value) {
            case 0: return GROUP_NAME_CHANGED;
            case 1: return GROUP_AVATAR_CHANGED;
            case 2: return GROUP_MEMBER_ADDED;
            case 3: return GROUP_MEMBER_REMOVED;
            case 4: return THING_ADDED;
            case 5: return THING_REMOVED;
            case 6: return PLACE_ADDED;
            case 7: return PLACE_UPDATED;
            case 8: return PLACE_DELETED;
            default: return null;
          }
        }

        public static Internal.EnumLiteMap<ActionTaken> internalGetValueMap() {
          return internalValueMap;
        }
        private static final Internal.EnumLiteMap<
            ActionTaken> internalValueMap =
              new Internal.EnumLiteMap<ActionTaken>() {
                @Override
                public ActionTaken findValueByNumber(int number) {
                  return ActionTaken.forNumber(number);
                }
              };

        public static Internal.EnumVerifier internalGetVerifier() {
          return ActionTakenVerifier.VERIFIER;
        }

        private static final class ActionTakenVerifier implements 
        	Internal.EnumVerifier {
          static final Internal.EnumVerifier VERIFIER =
              new ActionTakenVerifier();
          @Override
          public boolean isInRange(int number) {
            return ActionTaken.forNumber(number) != null;
          }
        };

        private final int value;

        private ActionTaken(int value) {
          this.value = value;
        }


		
	}
	
	
	
	
	
	public static final int GROUP_ID_FIELD_NUMBER = 1;
	private String groupId_;
	public String getGroupId() {
		return groupId_;
	}

	public static final int ACTION_TAKEN_FIELD_NUMBER = 2;
	private int actionTaken_;
	public int getActionTaken() {
		return actionTaken_;
	}

	public static final int GROUP_FIELD_NUMBER = 3;
	private GroupDetails group_;
	public GroupDetails getGroup() {
		return group_ == null ? GroupDetails.getDefaultInstance() : group_;
	}

	public static final int GROUP_MEMBER_FIELD_NUMBER = 4;
	private GroupMemberData groupMember_;

	public static final int GROUP_THING_FIELD_NUMBER = 5;
	private ThingLocation groupThing_;

	public static final int GROUP_PLACE_FIELD_NUMBER = 6;
	private Place groupPlace_;

	private static final GroupChangeSignalrEvent DEFAULT_INSTANCE;
	static {
		DEFAULT_INSTANCE = new GroupChangeSignalrEvent();
		GeneratedMessageLite
				.registerDefaultInstance(
						GroupChangeSignalrEvent.class,
						DEFAULT_INSTANCE);
	}

	static GroupChangeSignalrEvent getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	private static volatile Parser<GroupChangeSignalrEvent> PARSER;

	public static GroupChangeSignalrEvent parseFrom(
			byte[] data) throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(
				DEFAULT_INSTANCE, data);
	}

	private int bitField0_;

	@Override
	protected final Object dynamicMethod(
			GeneratedMessageLite.MethodToInvoke method,
			Object arg0, Object arg1) {
		switch (method) {
		case NEW_MUTABLE_INSTANCE: {
			return new GroupChangeSignalrEvent();
		}
		case NEW_BUILDER: {
			return new GroupChangeSignalrEvent.GroupChangeSignalrEventBuilder();
		}
		case BUILD_MESSAGE_INFO: {
			Object[] objects = new Object[] { "bitField0_", "groupId_",
					"actionTaken_", "group_", "groupMember_", "groupThing_",
					"groupPlace_" };
			// Schema for the protobuf runtime: proto3; fields 3-6 are messages with presence
			// bits 0-3 of bitField0_, field 2 an open enum.
			String info = "\u0000\u0006\u0000\u0001\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u0208\u0002\u000c"
					+ "\u0003\u1009\u0000\u0004\u1009\u0001\u0005\u1009\u0002\u0006\u1009\u0003";
			return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
					info, objects);
		}
		case GET_DEFAULT_INSTANCE: {
			return DEFAULT_INSTANCE;
		}
		case GET_PARSER: {
			// Lazily created once, guarded by the class lock
			Parser<GroupChangeSignalrEvent> parser = PARSER;
			if (parser == null) {
				synchronized (GroupChangeSignalrEvent.class) {
					parser = PARSER;
					if (parser == null) {
						parser = new GeneratedMessageLite.DefaultInstanceBasedParser<GroupChangeSignalrEvent>(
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

	public static final class GroupChangeSignalrEventBuilder
			extends
			GeneratedMessageLite.Builder<GroupChangeSignalrEvent, GroupChangeSignalrEvent.GroupChangeSignalrEventBuilder>
			implements
			MessageLiteOrBuilder {
		private GroupChangeSignalrEventBuilder() {
			super(
					GroupChangeSignalrEvent
							.getDefaultInstance());
		}
	}

}

public static final class GroupMemberData extends
		GeneratedMessageLite<GroupMemberData, GroupMemberData.GroupMemberDataBuilder> implements
		MessageLiteOrBuilder {
	private GroupMemberData() {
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

	private static final GroupMemberData DEFAULT_INSTANCE;
	static {
		DEFAULT_INSTANCE = new GroupMemberData();
		GeneratedMessageLite
				.registerDefaultInstance(
						GroupMemberData.class,
						DEFAULT_INSTANCE);
	}

	static GroupMemberData getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	private static volatile Parser<GroupMemberData> PARSER;

	@Override
	protected final Object dynamicMethod(
			GeneratedMessageLite.MethodToInvoke method,
			Object arg0, Object arg1) {
		switch (method) {
		case NEW_MUTABLE_INSTANCE: {
			return new GroupMemberData();
		}
		case NEW_BUILDER: {
			return new GroupMemberData.GroupMemberDataBuilder();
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
			Parser<GroupMemberData> parser = PARSER;
			if (parser == null) {
				synchronized (GroupMemberData.class) {
					parser = PARSER;
					if (parser == null) {
						parser = new GeneratedMessageLite.DefaultInstanceBasedParser<GroupMemberData>(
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
			GeneratedMessageLite.Builder<GroupMemberData, GroupMemberData.GroupMemberDataBuilder> implements
			MessageLiteOrBuilder {
		private GroupMemberDataBuilder() {
			super(GroupMemberData
					.getDefaultInstance());
		}
	}

}
}

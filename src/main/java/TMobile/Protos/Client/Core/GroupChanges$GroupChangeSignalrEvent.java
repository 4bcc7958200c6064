package TMobile.Protos.Client.Core;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public  final class GroupChanges$GroupChangeSignalrEvent extends
		GeneratedMessageLite<GroupChanges$GroupChangeSignalrEvent, GroupChanges$GroupChangeSignalrEvent.GroupChangeSignalrEventBuilder> implements
		MessageLiteOrBuilder {
	private GroupChanges$GroupChangeSignalrEvent() {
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
	private GroupChanges$GroupMemberData groupMember_;

	public static final int GROUP_THING_FIELD_NUMBER = 5;
	private ThingLocation groupThing_;

	public static final int GROUP_PLACE_FIELD_NUMBER = 6;
	private Place2 groupPlace_;

	private static final GroupChanges$GroupChangeSignalrEvent DEFAULT_INSTANCE;
	static {
		DEFAULT_INSTANCE = new GroupChanges$GroupChangeSignalrEvent();
		GeneratedMessageLite
				.registerDefaultInstance(
						GroupChanges$GroupChangeSignalrEvent.class,
						DEFAULT_INSTANCE);
	}

	static GroupChanges$GroupChangeSignalrEvent getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	private static volatile Parser<GroupChanges$GroupChangeSignalrEvent> PARSER;

	public static GroupChanges$GroupChangeSignalrEvent parseFrom(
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
			return new GroupChanges$GroupChangeSignalrEvent();
		}
		case NEW_BUILDER: {
			return new GroupChanges$GroupChangeSignalrEvent.GroupChangeSignalrEventBuilder();
		}
		case BUILD_MESSAGE_INFO: {
			Object[] objects = new Object[] { "bitField0_", "groupId_",
					"actionTaken_", "group_", "groupMember_", "groupThing_",
					"groupPlace_" };
			String info = "";
			return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
					info, objects);
		}
		case GET_DEFAULT_INSTANCE: {
			return DEFAULT_INSTANCE;
		}
		case GET_PARSER: {
			// Lazily created once, guarded by the class lock
			Parser<GroupChanges$GroupChangeSignalrEvent> parser = PARSER;
			if (parser == null) {
				synchronized (GroupChanges$GroupChangeSignalrEvent.class) {
					parser = PARSER;
					if (parser == null) {
						parser = new GeneratedMessageLite.DefaultInstanceBasedParser<GroupChanges$GroupChangeSignalrEvent>(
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
			GeneratedMessageLite.Builder<GroupChanges$GroupChangeSignalrEvent, GroupChanges$GroupChangeSignalrEvent.GroupChangeSignalrEventBuilder>
			implements
			MessageLiteOrBuilder {
		private GroupChangeSignalrEventBuilder() {
			super(
					GroupChanges$GroupChangeSignalrEvent
							.getDefaultInstance());
		}
	}

}

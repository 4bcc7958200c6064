/*
 * Defines a protobuf-lite message for a place, with a nested ThingRef message used as the element
 * type of its two repeated lists. Each class exposes its behaviour to the protobuf runtime through
 * dynamicMethod, which hands back new instances, builders, the shared default instance, a lazily
 * created parser and the field schema. The default instance is created and registered in a static
 * initializer, and each builder starts from that instance.
 */
package TMobile.Protos.Client.Core;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class Place extends
		GeneratedMessageLite<Place, Place.PlaceBuilder> implements
		MessageLiteOrBuilder {
	/**
	 * String fields start as "" and both lists start as the empty protobuf list, so getters never
	 * return null; the numeric fields keep Java's default of zero.
	 */
	private Place() {
		id_ = "";
		groupId_ = "";
		address_ = "";
		addressName_ = "";
		disabledThings_ = emptyProtobufList();
		enabledThings_ = emptyProtobufList();
		name_ = "";
	}

	public static final class ThingRef extends
			GeneratedMessageLite<ThingRef, ThingRef.ThingRefBuilder>
			implements MessageLiteOrBuilder {
		private ThingRef() {
			thingId_ = "";
		}

		public static final int THING_ID_FIELD_NUMBER = 1;
		private String thingId_;

		public static final int THING_TYPE_FIELD_NUMBER = 2;
		private int thingType_;

		/**
		 * Returned by GET_DEFAULT_INSTANCE and used as the starting point for ThingRefBuilder, so
		 * every caller shares this one object.
		 */
		private static final ThingRef DEFAULT_INSTANCE;
		static {
			DEFAULT_INSTANCE = new ThingRef();
			// Registering under the class lets the runtime find the default instance by type, for
			// example when parsing ThingRef elements of Place's lists.
			GeneratedMessageLite.registerDefaultInstance(ThingRef.class, DEFAULT_INSTANCE);
		}

		static ThingRef getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		/**
		 * Must stay volatile so that the unlocked first read in GET_PARSER sees a fully
		 * constructed parser.
		 */
		private static volatile Parser<ThingRef> PARSER;

		@Override
		protected final Object dynamicMethod(
				GeneratedMessageLite.MethodToInvoke method, Object arg0,
				Object arg1) {
			// The runtime selects an operation with this constant, and any constant not handled
			// below falls through to the UnsupportedOperationException.
			switch (method) {
			case NEW_MUTABLE_INSTANCE: {
				return new ThingRef();
			}
			case NEW_BUILDER: {
				return new ThingRef.ThingRefBuilder();
			}
			case BUILD_MESSAGE_INFO: {
				// The runtime looks up these entries as Java field names, so renaming a field
				// means changing its string here too.
				Object[] objects = new Object[] { "thingId_", "thingType_" };
				String info = "";
				return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
						info, objects);
			}
			case GET_DEFAULT_INSTANCE: {
				return DEFAULT_INSTANCE;
			}
			case GET_PARSER: {
				// Lazily created once, guarded by the class lock
				Parser<ThingRef> parser = PARSER;
				if (parser == null) {
					synchronized (ThingRef.class) {
						// The value is read again under the lock because another thread may have
						// set it after the first check, and this keeps the parser to a single
						// instance.
						parser = PARSER;
						if (parser == null) {
							parser = new GeneratedMessageLite.DefaultInstanceBasedParser<ThingRef>(
									DEFAULT_INSTANCE);
							PARSER = parser;
						}
					}
				}
				return parser;
			}
			// Reports the message as initialized without checking any field, so
			// SET_MEMOIZED_IS_INITIALIZED has nothing to store and returns null.
			case GET_MEMOIZED_IS_INITIALIZED: {
				return (byte) 1;
			}
			case SET_MEMOIZED_IS_INITIALIZED: {
				return null;
			}
			}
			throw new UnsupportedOperationException();
		}

		public static final class ThingRefBuilder
				extends
				GeneratedMessageLite.Builder<ThingRef, ThingRef.ThingRefBuilder>
				implements MessageLiteOrBuilder {
			private ThingRefBuilder() {
				super(ThingRef.getDefaultInstance());
			}
		}

	}

	public static final int ID_FIELD_NUMBER = 1;
	private String id_;

	public static final int GROUP_ID_FIELD_NUMBER = 2;
	private String groupId_;

	public static final int LATITUDE_FIELD_NUMBER = 3;
	private float latitude_;

	public static final int LONGITUDE_FIELD_NUMBER = 4;
	private float longitude_;

	public static final int RADIUS_FIELD_NUMBER = 5;
	private float radius_;

	public static final int ADDRESS_FIELD_NUMBER = 6;
	private String address_;

	public static final int ADDRESS_NAME_FIELD_NUMBER = 7;
	private String addressName_;

	public static final int DISPLAY_ZOOM_LEVEL_FIELD_NUMBER = 8;
	private float displayZoomLevel_;

	public static final int DISABLED_THINGS_FIELD_NUMBER = 9;
	/**
	 * Each repeated ThingRef field is followed by ThingRef.class in the schema objects, which
	 * gives the runtime the element type.
	 */
	private Internal.ProtobufList<Place.ThingRef> disabledThings_;

	public static final int ENABLED_THINGS_FIELD_NUMBER = 10;
	private Internal.ProtobufList<Place.ThingRef> enabledThings_;

	public static final int NAME_FIELD_NUMBER = 11;
	private String name_;

	private static final Place DEFAULT_INSTANCE;
	static {
		DEFAULT_INSTANCE = new Place();
		GeneratedMessageLite.registerDefaultInstance(Place.class, DEFAULT_INSTANCE);
	}

	/**
	 * PlaceBuilder's constructor calls this, and the call triggers class initialization first, so
	 * the default instance already exists.
	 */
	static Place getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	private static volatile Parser<Place> PARSER;

	@Override
	protected final Object dynamicMethod(
			GeneratedMessageLite.MethodToInvoke method, Object arg0,
			Object arg1) {
		switch (method) {
		case NEW_MUTABLE_INSTANCE: {
			return new Place();
		}
		case NEW_BUILDER: {
			return new Place.PlaceBuilder();
		}
		case BUILD_MESSAGE_INFO: {
			// Each repeated message field is followed by its element class, so the runtime knows
			// to parse ThingRef entries for fields 9 and 10.
			Object[] objects = new Object[] { "", "groupId_", "latitude_",
					"longitude_", "radius_", "address_", "addressName_",
					"displayZoomLevel_", "disabledThings_",
					Place.ThingRef.class, "enabledThings_",
					Place.ThingRef.class, "name_" };
			String info = "";
			return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
					info, objects);
		}
		case GET_DEFAULT_INSTANCE: {
			return DEFAULT_INSTANCE;
		}
		case GET_PARSER: {
			// Lazily created once, guarded by the class lock
			Parser<Place> parser = PARSER;
			if (parser == null) {
				synchronized (Place.class) {
					parser = PARSER;
					if (parser == null) {
						parser = new GeneratedMessageLite.DefaultInstanceBasedParser<Place>(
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

	public static final class PlaceBuilder
			extends GeneratedMessageLite.Builder<Place, Place.PlaceBuilder>
			implements MessageLiteOrBuilder {
		/**
		 * The builder starts from the shared default instance rather than creating its own empty
		 * message.
		 */
		private PlaceBuilder() {
			super(Place.getDefaultInstance());
		}
	}

}

/*
 * Maps the numbers 0 to 7 onto thing-type constants for protobuf-lite use, with UNRECOGNIZED (-1)
 * as a sentinel for numbers outside that range. forNumber does the lookup and returns null for an
 * unknown number. The value map, the verifier and the deprecated valueOf all delegate to it, and
 * getNumber throws for the sentinel.
 */
package TMobile.Protos.Common;

import com.google.protobuf.Internal;

public enum ThingTypeOuterClass$ThingType implements Internal.EnumLite {
    UNKNOWN(0),
    KIDSWATCH(1),
    TRACKER(2),
    FAMILYLOCATION(3),
    DRIVE(4),
    PHONE_LOCATION(5),
    CONNECT(6),
    PETS(7),
    UNRECOGNIZED(-1);

    /**
     * Each constant here must match the number passed to its enum constant's constructor above.
     */
    public static final int CONNECT_VALUE = 6;
    public static final int DRIVE_VALUE = 4;
    public static final int FAMILYLOCATION_VALUE = 3;
    public static final int KIDSWATCH_VALUE = 1;
    public static final int PETS_VALUE = 7;
    public static final int PHONE_LOCATION_VALUE = 5;
    public static final int TRACKER_VALUE = 2;
    public static final int UNKNOWN_VALUE = 0;
    private static final Internal.EnumLiteMap<ThingTypeOuterClass$ThingType> internalValueMap = new Internal.EnumLiteMap<ThingTypeOuterClass$ThingType>() {
        @Override
        public ThingTypeOuterClass$ThingType findValueByNumber(int number) {
            return ThingTypeOuterClass$ThingType.forNumber(number);
        }
    };
    /**
     * The number given at construction; it is -1 only for UNRECOGNIZED.
     */
    private final int value;

    private static final class ThingTypeVerifier implements Internal.EnumVerifier {
        static final Internal.EnumVerifier VERIFIER = new ThingTypeVerifier();

        private ThingTypeVerifier() {
        }

        @Override
        public boolean isInRange(int number) {
            // For example, 7 (PETS) is in range, but 8 is not because forNumber returns null for
            // it.
            return ThingTypeOuterClass$ThingType.forNumber(number) != null;
        }
    }

    public static ThingTypeOuterClass$ThingType forNumber(int value) {
        // 0 maps to UNKNOWN before the switch, which handles 1 through 7.
        if (value == 0) {
            return UNKNOWN;
        }
        switch (value) {
            case 1:
                return KIDSWATCH;
            case 2:
                return TRACKER;
            case 3:
                return FAMILYLOCATION;
            case 4:
                return DRIVE;
            case 5:
                return PHONE_LOCATION;
            case 6:
                return CONNECT;
            case 7:
                return PETS;
            default:
                // Unlisted numbers, -1 included, give null, so UNRECOGNIZED is never returned
                // here.
                return null;
        }
    }

    @Deprecated
    public static ThingTypeOuterClass$ThingType valueOf(int value) {
        return forNumber(value);
    }

    public static Internal.EnumLiteMap<ThingTypeOuterClass$ThingType> internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return ThingTypeVerifier.VERIFIER;
    }

    private ThingTypeOuterClass$ThingType(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        // Only UNRECOGNIZED lacks a real number, so it throws instead of returning its -1.
        if (this != UNRECOGNIZED) {
            return this.value;
        }
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
}

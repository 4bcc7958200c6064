/*
 * Maps the wire numbers 0 to 13 onto the flags carried in ThingInfo's repeated flags field.
 * forNumber does every lookup and returns null for an unknown number, and the value map, the
 * verifier and the deprecated valueOf all delegate to it. UNRECOGNIZED (-1) is a sentinel that
 * forNumber never returns. ThingInfo's list converter puts it in place of null, and getNumber
 * refuses it.
 */
package TMobile.Protos.Common;

import com.google.protobuf.Internal;

public enum Flags$FLAGS implements Internal.EnumLite {
    UNKNOWN_FLAG(0),
    LIVE_TRACKING(1),
    AIRPLANE_MODE(2),
    SCHOOL_MODE(3),
    ONBOARDING_FAILED(4),
    OUT_OF_BATTERY(5),
    TURNED_OFF(6),
    ONBOARDING_IN_PROGRESS(7),
    NOT_SHARING_LOCATION(8),
    PRIVATE_MODE(9),
    ADMIN(10),
    OFFLINE(11),
    UNPAIRED(12),
    GUARDIAN(13),
    UNRECOGNIZED(-1);

    /**
     * These are compile-time copies of the constructor arguments above, and each must equal the
     * number of its constant.
     */
    public static final int ADMIN_VALUE = 10;
    public static final int AIRPLANE_MODE_VALUE = 2;
    public static final int GUARDIAN_VALUE = 13;
    public static final int LIVE_TRACKING_VALUE = 1;
    public static final int NOT_SHARING_LOCATION_VALUE = 8;
    public static final int OFFLINE_VALUE = 11;
    public static final int ONBOARDING_FAILED_VALUE = 4;
    public static final int ONBOARDING_IN_PROGRESS_VALUE = 7;
    public static final int OUT_OF_BATTERY_VALUE = 5;
    public static final int PRIVATE_MODE_VALUE = 9;
    public static final int SCHOOL_MODE_VALUE = 3;
    public static final int TURNED_OFF_VALUE = 6;
    public static final int UNKNOWN_FLAG_VALUE = 0;
    public static final int UNPAIRED_VALUE = 12;
    private static final Internal.EnumLiteMap<Flags$FLAGS> internalValueMap = new Internal.EnumLiteMap<Flags$FLAGS>() {
        @Override
        public Flags$FLAGS findValueByNumber(int number) {
            return Flags$FLAGS.forNumber(number);
        }
    };
    /**
     * The wire number passed to the constructor; it is -1 only for UNRECOGNIZED.
     */
    private final int value;

    private static final class FlagsVerifier implements Internal.EnumVerifier {
        static final Internal.EnumVerifier VERIFIER = new FlagsVerifier();

        private FlagsVerifier() {
        }

        @Override
        public boolean isInRange(int number) {
            // For example, 13 is in range (GUARDIAN), but 14 and -1 are not, because forNumber
            // gives null for both.
            return Flags$FLAGS.forNumber(number) != null;
        }
    }

    public static Flags$FLAGS forNumber(int value) {
        // 0 is handled before the switch and yields UNKNOWN_FLAG; the switch covers 1 to 13.
        if (value == 0) {
            return UNKNOWN_FLAG;
        }
        switch (value) {
            case 1:
                return LIVE_TRACKING;
            case 2:
                return AIRPLANE_MODE;
            case 3:
                return SCHOOL_MODE;
            case 4:
                return ONBOARDING_FAILED;
            case 5:
                return OUT_OF_BATTERY;
            case 6:
                return TURNED_OFF;
            case 7:
                return ONBOARDING_IN_PROGRESS;
            case 8:
                return NOT_SHARING_LOCATION;
            case 9:
                return PRIVATE_MODE;
            case 10:
                return ADMIN;
            case 11:
                return OFFLINE;
            case 12:
                return UNPAIRED;
            case 13:
                return GUARDIAN;
            default:
                // Any other number, negatives included, gives null rather than UNRECOGNIZED, so
                // callers must handle null themselves, as ThingInfo's converter does.
                return null;
        }
    }

    @Deprecated
    public static Flags$FLAGS valueOf(int value) {
        return forNumber(value);
    }

    public static Internal.EnumLiteMap<Flags$FLAGS> internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return FlagsVerifier.VERIFIER;
    }

    private Flags$FLAGS(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        // UNRECOGNIZED stands for a number not listed here, so it has no number of its own to
        // write back, and asking for one throws.
        if (this != UNRECOGNIZED) {
            return this.value;
        }
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
}

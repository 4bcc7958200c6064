package com.azure.android.communication.calling;

import java.util.EnumSet;
import java.util.function.DoubleSupplier;
import java.util.function.IntSupplier;

/**
 * Internal helpers for converting flag sets and reading optional values.
 */
class InternalObjectHelpers {
    /**
    *@param <T> T must be an enum with max value no greater than 63.
    *@param flags {@code EnumSet} value provided.
    *@return T as long.
    */
    static <T extends Enum<T>> long enumSetToLong(EnumSet<T> flags) {
        long result = 0;
        if (flags != null) {
            for (T flag : flags) {
                // Each flag sets the bit at its ordinal. Ordinals 0 and 3 give 1 | 8 = 9, and a
                // null or empty set gives 0. Java masks the shift count to 6 bits, so ordinal 64
                // would land on bit 0 again.
                result |= (1L << flag.ordinal());
            }
        }
        return result;
    }

    static Float extractFloatObject(
            DoubleSupplier getFunc) {
        Float res = null;
        try {
            // The double from the supplier is narrowed to Float. Only IllegalStateException maps
            // to null.
            res = new Float(getFunc.getAsDouble());
        } catch (IllegalStateException e) {
            // Value could not be read; return null.
        }
        return res;
    }

    static Integer extractIntegerObject(IntSupplier getFunc) {
        Integer res = null;
        try {
            res = getFunc.getAsInt();
        } catch (IllegalStateException e) {
            // Value could not be read; return null.
        }
        return res;
    }
}

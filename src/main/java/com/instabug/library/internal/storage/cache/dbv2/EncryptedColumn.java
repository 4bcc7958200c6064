package com.instabug.library.internal.storage.cache.dbv2;

import com.instabug.library.Feature;
import com.instabug.library.FeaturesManager;

import java.util.List;

/**
 * This class represents a value in the database that is stored encrypted unless encryption is skipped or disabled.
 */

public class EncryptedColumn {

    private final String value;
    private final boolean skipEncryption;
    private final boolean encryptionEnabled;

    public EncryptedColumn(String value, boolean skipEncryption) {
        this.value = value;
        this.skipEncryption = skipEncryption;
        // The encryption state is captured at construction, so getStoredValue follows the state at
        // that moment.
        encryptionEnabled = FeaturesManager.getInstance().getEncryptionState() == Feature.State.ENABLED;
    }

    /**
     * Converts the columns to a string array.
     * @param columns the columns to be converted
     * @return the converted string array
     */

    public static String[] toStringArray(List<EncryptedColumn> columns) {
        // A null list gives an empty array. A null element leaves a null slot at its index, so
        // positions stay aligned with the list.
        if (columns != null) {
            String[] array = new String[columns.size()];
            for (int i = 0; i < columns.size(); i++) {
                if (columns.get(i) != null) {
                    array[i] = columns.get(i).getStoredValue();

                }
            }
            return array;
        }
        return new String[0];
    }

    /**
     * Returns the stored value in the database.
     * @return the stored value
     */
    public String getStoredValue() {
        if (skipEncryption || !encryptionEnabled) {
            return value;
        }
        // Uses the same second argument, 2, as the decrypt calls in DecryptingCursor. The value is
        // encrypted again on every call.
        return com.instabug.library.encryption.EncryptionManager.encrypt(value, 2);
    }

}

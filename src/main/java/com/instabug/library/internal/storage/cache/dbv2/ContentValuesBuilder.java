/*
 * Collects column values for a database write and turns each one into a String. If the encryption
 * feature state was ENABLED when the builder was made and the caller does not skip encryption,
 * that string goes through EncryptionManager.encrypt before it is stored. toContentValues then
 * copies the collected pairs into an Android ContentValues.
 */
package com.instabug.library.internal.storage.cache.dbv2;

import android.content.ContentValues;

import com.instabug.library.Feature;
import com.instabug.library.FeaturesManager;

import java.util.HashMap;
import java.util.Map;

public class ContentValuesBuilder {

    private final HashMap<String, Object> values;
    /**
     * This is read once in the constructor, so a later change to the feature state does not affect
     * a builder that already exists.
     */
    private final boolean encryptionEnabled;


    public ContentValuesBuilder() {
        values = new HashMap<>();
        encryptionEnabled = FeaturesManager.getInstance().getEncryptionState() == Feature.State.ENABLED;
    }

    public void putInteger(String key, Integer value, boolean skipEncryption) {
        if (skipEncryption || !encryptionEnabled) {
            // Numbers are stored as decimal text, so 42 becomes "42", and plain and encrypted
            // columns both hold strings.
            values.put(key, value == null ? null : String.valueOf(value));

        } else {
            values.put(key, value == null ? null : com.instabug.library.encryption.EncryptionManager.encrypt(String.valueOf(value), 2));

        }
    }

    public void putLong(String key, Long value, boolean skipEncryption) {
        if (skipEncryption || !encryptionEnabled) {
            values.put(key, value == null ? null : String.valueOf(value));
        } else {
            values.put(key, value == null ? null : com.instabug.library.encryption.EncryptionManager.encrypt(String.valueOf(value), 2));
        }
    }

    public void putString(String key, String value, boolean skipEncryption) {
        if (skipEncryption || !encryptionEnabled) {
            values.put(key, value == null ? null : value);
        } else {
            values.put(key, com.instabug.library.encryption.EncryptionManager.encrypt(value, 2));
        }
    }

    public ContentValues toContentValues() {
        final ContentValues contentValues = new ContentValues();

        // Keys whose value is null are left out, not written as SQL NULL. Because the map is a
        // HashMap, putting the same key twice keeps only the last value.
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            if (entry.getValue() != null) {
                contentValues.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }

        return contentValues;
    }
}

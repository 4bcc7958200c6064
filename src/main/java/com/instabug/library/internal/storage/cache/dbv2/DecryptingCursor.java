/*
 * Wraps another Cursor and forwards each call to it, except the typed getters getString, getInt,
 * getLong, getShort, getFloat and getDouble. These read the column as a string, pass it to
 * EncryptionManager.decrypt and parse the result. Position, movement, column lookup, observers,
 * extras and closing all act on the wrapped cursor, so closing this wrapper closes it. Every typed
 * getter decrypts whether or not encryption is enabled, and a numeric getter returns zero when
 * decryption gives null or the text does not parse.
 */
package com.instabug.library.internal.storage.cache.dbv2;

import android.content.ContentResolver;
import android.database.CharArrayBuffer;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;

/**
 * This class is used to get the decrypted data from the database.
 */

public class DecryptingCursor implements Cursor {

    /**
     * This is the cursor that holds the stored rows; all state, including the current position,
     * lives here.
     */
    private final Cursor cursor;

    public DecryptingCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    @Override
    public void close() {
        cursor.close();
    }

    @Override
    public void copyStringToBuffer(int columnIndex, CharArrayBuffer buffer) {
        // This copies the text as it is stored, without the decryption that getString applies.
        cursor.copyStringToBuffer(columnIndex, buffer);
    }

    @Override
    public void deactivate() {
        cursor.deactivate();
    }

    @Override
    public byte[] getBlob(int columnIndex) {
        // Blobs are returned raw and are never decrypted.
        return cursor.getBlob(columnIndex);
    }

    @Override
    public int getColumnCount() {
        return cursor.getColumnCount();
    }

    @Override
    public int getColumnIndex(String columnName) {
        return cursor.getColumnIndex(columnName);
    }

    @Override
    public int getColumnIndexOrThrow(String columnName) throws IllegalArgumentException {
        return cursor.getColumnIndexOrThrow(columnName);
    }

    @Override
    public String getColumnName(int columnIndex) {
        return cursor.getColumnName(columnIndex);
    }

    @Override
    public String[] getColumnNames() {
        return cursor.getColumnNames();
    }

    @Override
    public int getCount() {
        return cursor.getCount();
    }

    @Override
    public double getDouble(int columnIndex) {

        // The column is read as a string even though a double is wanted, because the values are
        // stored as text. For example, "3.5" after decryption gives 3.5, while "abc" or a null
        // result gives 0.0, so a real zero cannot be told apart from a failure.
        String encoded = com.instabug.library.encryption.EncryptionManager.decrypt(cursor.getString(columnIndex), 2);

        if (encoded == null) {
            return 0.0;
        }
        try {
            return Double.parseDouble(encoded);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    @Override
    public Bundle getExtras() {
        return cursor.getExtras();
    }

    @Override
    public float getFloat(int columnIndex) {

        // This works the same way as getDouble: a decrypted "1.25" gives 1.25f, and null or text
        // that does not parse gives 0.0f.
        String encoded = com.instabug.library.encryption.EncryptionManager.decrypt(cursor.getString(columnIndex), 2);

        if (encoded == null) {
            return 0.0f;
        }
        try {
            return Float.parseFloat(encoded);
        } catch (NumberFormatException e) {
            return 0.0f;
        }
    }

    @Override
    public int getInt(int columnIndex) {

        // A decrypted "42" gives 42, but "4.2" or "3000000000" (above Integer.MAX_VALUE) throws
        // NumberFormatException, so the method returns 0.
        String encoded = com.instabug.library.encryption.EncryptionManager.decrypt(cursor.getString(columnIndex), 2);

        if (encoded == null) {
            return 0;
        }
        try {
            return Integer.parseInt(encoded);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public long getLong(int columnIndex) {
        // A decrypted "12345" gives 12345L; text with a decimal point or a value outside the long
        // range falls back to 0.
        String encoded = com.instabug.library.encryption.EncryptionManager.decrypt(cursor.getString(columnIndex), 2);

        if (encoded == null) {
            return 0;
        }
        try {
            return Long.parseLong(encoded);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public Uri getNotificationUri() {
        return cursor.getNotificationUri();
    }

    @Override
    public int getPosition() {
        return cursor.getPosition();
    }

    @Override
    public short getShort(int columnIndex) {
        // Text outside the short range, such as "40000" (above 32767), fails to parse and gives 0.
        String encoded = com.instabug.library.encryption.EncryptionManager.decrypt(cursor.getString(columnIndex), 2);

        if (encoded == null) {
            return 0;
        }
        try {
            return Short.parseShort(encoded);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public String getString(int columnIndex) {
        // This has no fallback, so the caller gets exactly what decrypt returns, including null.
        String encoded = com.instabug.library.encryption.EncryptionManager.decrypt(cursor.getString(columnIndex), 2);

        return encoded;
    }

    @Override
    public int getType(int columnIndex) {
        // Reports the type of the value as stored, not the type of the decrypted content.
        return cursor.getType(columnIndex);
    }

    @Override
    public boolean getWantsAllOnMoveCalls() {
        return cursor.getWantsAllOnMoveCalls();
    }

    @Override
    public boolean isAfterLast() {
        return cursor.isAfterLast();
    }

    @Override
    public boolean isBeforeFirst() {
        return cursor.isBeforeFirst();
    }

    @Override
    public boolean isClosed() {
        return cursor.isClosed();
    }

    @Override
    public boolean isFirst() {
        return cursor.isFirst();
    }

    @Override
    public boolean isLast() {
        return cursor.isLast();
    }

    @Override
    public boolean isNull(int columnIndex) {
        // This checks the stored value. A non-null stored value that decrypts to null still counts
        // as not null here, while getInt on the same column returns 0.
        return cursor.isNull(columnIndex);
    }

    @Override
    public boolean move(int offset) {
        return cursor.move(offset);
    }

    @Override
    public boolean moveToFirst() {
        return cursor.moveToFirst();
    }

    @Override
    public boolean moveToLast() {
        return cursor.moveToLast();
    }

    @Override
    public boolean moveToNext() {
        // Movement is forwarded, so this wrapper and the wrapped cursor always share one position.
        return cursor.moveToNext();
    }

    @Override
    public boolean moveToPosition(int position) {
        return cursor.moveToPosition(position);
    }

    @Override
    public boolean moveToPrevious() {
        return cursor.moveToPrevious();
    }

    @Override
    public void registerContentObserver(ContentObserver observer) {
        cursor.registerContentObserver(observer);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        cursor.registerDataSetObserver(observer);
    }

    @Override
    public boolean requery() {
        return cursor.requery();
    }

    @Override
    public Bundle respond(Bundle extras) {
        return cursor.respond(extras);
    }

    @Override
    public void setExtras(Bundle extras) {
        cursor.setExtras(extras);
    }

    @Override
    public void setNotificationUri(ContentResolver cr, Uri uri) {
        cursor.setNotificationUri(cr, uri);
    }

    @Override
    public void unregisterContentObserver(ContentObserver observer) {
        cursor.unregisterContentObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        cursor.unregisterDataSetObserver(observer);
    }

}

package app.util2

import android.database.Cursor

/**
 * Reads the column [key] of the current row of a [Cursor] as an [Int] and converts it to a
 * [Boolean].
 */
fun Cursor.getBoolean(key: String): Boolean =
    getInt(getColumnIndexOrThrow(key)).isEnabled()

/**
 * Reads the column [key] of the current row of a [Cursor] as an [Int].
 */
fun Cursor.getInt(key: String): Int =
    getInt(getColumnIndexOrThrow(key))

/**
 * Reads the column [key] of the current row of a [Cursor] as a [Long].
 */
fun Cursor.getLong(key: String): Long =
    getLong(getColumnIndexOrThrow(key))

/**
 * Reads the column [key] of the current row of a [Cursor] as a [String], which may be null.
 */
fun Cursor.getString2(key: String): String? =
    getString(getColumnIndexOrThrow(key))

/**
 * Reads the column [key] of the current row of a [Cursor] as a non-null [String].
 */
fun Cursor.getStringNonNull(key: String): String =
    getString(getColumnIndexOrThrow(key))

package me.ibrahimsn.lib.internal.ext

/**
 * Removes all whitespace characters (spaces, tabs, newlines, etc.) from the string.
 *
 * @return A new string with all whitespace removed, or null if the original string was null.
 */
internal fun String?.removeWhitespace(): String? {
    // Java's \s matches only ASCII whitespace, so a non-breaking space is kept.
    return this?.replace("\\s+".toRegex(), "")
}

/**
 * Adds a '+' prefix to the string.
 *
 * @return A new string with '+' prepended.
 */
internal fun CharSequence?.addPlusPrefix(): String {
    return "+$this"
}

/**
 * Checks whether the string starts with a '+' character.
 *
 * @return True if the string starts with '+', false otherwise.
 */
internal fun CharSequence?.startsWithPlus(): Boolean = this?.startsWith("+") == true

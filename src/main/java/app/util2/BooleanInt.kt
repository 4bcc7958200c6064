package app.util2

/**
 * Converts boolean types in to int type with the following contract:
 *
 *  * null -> -1
 *  * true -> 1
 *  * false -> 0
 */
fun Boolean?.toInt(): Int {
    return when (this) {
        true -> 1
        false -> 0
        // -1 keeps an unknown value apart from false, which is 0.
        null -> -1
    }
}

/** The inverse of [toInt]: 1 is true; 0, -1 and any other value are false. */
fun Int.isEnabled(): Boolean = this == 1

/*
 * Replaces every null slot of an array in place with one value.
 */
package app.reflect

internal fun Array<Any?>.fillNulls(value: Any?) {
    for (i in indices) {
        if (this[i] == null) {
            this[i] = value
        }
    }
}

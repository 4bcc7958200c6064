/*
 * Base container of typed extras keyed by Key objects; Empty answers null for every key.
 */
package app.viewmodel

abstract class CreationExtras internal constructor() {

    interface Key<T>

    internal val extrasMap: MutableMap<Key<*>, Any?> = mutableMapOf()

    abstract operator fun <T> get(key: Key<T>): T?

    object Empty : CreationExtras() {
        override fun <T> get(key: Key<T>): T? = null
    }

}

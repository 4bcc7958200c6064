package app.viewmodel

/**
 * A mutable map that lets you share data between
 * a view model factory and the objects it creates.
 */
class MutableCreationExtras(
    initialExtras: CreationExtras = Empty
) : CreationExtras() {
    init {
        // The entries are copied, so later set calls never change initialExtras.
        extrasMap.putAll(initialExtras.extrasMap)
    }

    override fun <T> get(key: Key<T>): T? {
        // set ties each value to its key's type, and that is what this cast relies on.
        @Suppress("UNCHECKED_CAST")
        return extrasMap[key] as T?
    }

    /**
     * Set value for the given key, replacing the value of an existing key.
     */
    operator fun <T> set(key: Key<T>, t: T) {
        // A stored null reads back the same as an absent key.
        extrasMap[key] = t
    }
}

package app.database;

/**
 * A callback with an accepted value.
 *
 * @param <T> The type of the callback accepted value.
 */
public interface Callback<T> {
    /**
     * Receives the callback's value; nothing here says which thread calls it.
     */
    void accept(T t);
}

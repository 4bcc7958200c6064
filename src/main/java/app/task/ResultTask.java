package app.task;

/**
 * A task that returns a value when run.
 */
@FunctionalInterface
public interface ResultTask<T> {
    /**
     * @return The returned value of type {@code T}.
     */
    T run();
}

package callbacks;

/**
 * While Java 8 Supplier does not throw exceptions,
 * This is adapted version that will
 * keep Supplier case without exceptions valid
 */
@FunctionalInterface
public interface ThrowingSupplier<T> {
    /**
     * Like ThrowingRunnable but returns a value; checked exceptions reach the caller.
     */
    T call() throws Exception;
}

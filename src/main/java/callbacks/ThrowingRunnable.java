package callbacks;

/**
 * While java 8 Runnable does not throw exceptions,
 * This is adapted version that will
 * keep Runnable case without exceptions
 */
@FunctionalInterface
public interface ThrowingRunnable {
    /**
     * Lets lambdas throw checked exceptions; whoever invokes call() must handle them.
     */
    void call() throws Exception;
}

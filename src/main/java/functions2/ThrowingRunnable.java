/*
 * Runnable-shaped task whose run method may throw a checked Exception.
 */
package functions2;

public interface ThrowingRunnable { void run() throws Exception; }

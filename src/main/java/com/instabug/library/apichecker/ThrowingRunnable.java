package com.instabug.library.apichecker;

/**
 * Simple functional interface for a block of code
 * that may throw a checked exception.
 */
@FunctionalInterface
public interface ThrowingRunnable {

    /**
     * Runs the block of code
     *
     * @throws Exception if any exception occurs while running the block
     */
    void run() throws Exception;
}

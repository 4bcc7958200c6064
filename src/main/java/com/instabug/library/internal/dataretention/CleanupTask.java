package com.instabug.library.internal.dataretention;

/**
 * A task to clean the db asyncronously.
 */
class CleanupTask implements Runnable {

    final DataRetentionCleaner cleaner;

    /**
     * @param cleaner The instance of the cleaner
     */
    CleanupTask(DataRetentionCleaner cleaner) {
        this.cleaner = cleaner;
    }

    /**
     * Implementation for the run() method in the Runnable interface
     */
    @Override
    public void run() {
        // Runs on whichever thread executes this task. cleanAsync submits it to a background
        // thread.
        cleaner.cleanAll();
    }
}

/*
 * Counts running operations into one shared boolean live value that says whether a progress
 * display should be visible. Each incCounter must be matched by a decCounter. Only the changes
 * from zero to one and from one to zero post a value, and suspend and resume can hide and re-show
 * the display without losing the count.
 */
package com.dorrotro.android.client.utils;

import androidx.lifecycle.MutableLiveData;

public class ProgressIndicator {
    private final MutableLiveData<Boolean> liveData;
    private int counter;
    private boolean suspended;

    private static ProgressIndicator instance = null;

    private ProgressIndicator() {
        liveData = new MutableLiveData<>();
        counter = 0;
        suspended = false;
        // setValue is synchronous and LiveData requires the main thread for it, so the first
        // getInstance call must come from the main thread.
        liveData.setValue(false);
    }

    public static ProgressIndicator getInstance() {
        if (instance == null) {
            synchronized (ProgressIndicator.class) {
                if (instance == null) {
                    instance = new ProgressIndicator();
                }
            }
        }
        return instance;
    }

    /**
     * With inc, inc, dec only the first inc posts true; the second dec posts false, and a third
     * dec throws.
     */
    public void decCounter() {
        if (counter == 0) {
            throw new IllegalStateException("Counter cannot be decremented");
        }
        counter--;
        if (counter == 0 && !suspended) {
            liveData.postValue(false);
        }
    }

    public MutableLiveData<Boolean> getLiveData() {
        return liveData;
    }

    public void incCounter() {
        counter++;
        if (counter == 1 && !suspended) {
            liveData.postValue(true);
        }
    }

    public void resume() {
        if (!suspended) {
            return;
        }
        suspended = false;
        if (counter > 0) {
            liveData.postValue(true);
        }
    }

    public void suspend() {
        if (suspended) {
            return;
        }
        suspended = true;
        if (counter > 0) {
            liveData.postValue(false);
        }
    }
}

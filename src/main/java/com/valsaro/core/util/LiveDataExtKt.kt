package com.valsaro.core.util

import androidx.lifecycle.MutableLiveData

// Runs the action, then sets the value again so that observers are notified.
fun <T> MutableLiveData<T>.update(mutateLiveDataAction: (MutableLiveData<T>) -> Unit) {
    mutateLiveDataAction(this)
    // This calls setValue, so the extension must run on the main thread.
    value = value
}

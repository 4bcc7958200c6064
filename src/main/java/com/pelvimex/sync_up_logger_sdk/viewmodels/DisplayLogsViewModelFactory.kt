/*
 * Lets ViewModelProvider build a DisplayLogsViewModel around the given SyncUpLogger; modelClass is
 * never checked, so callers must request exactly that type.
 */
package com.pelvimex.sync_up_logger_sdk.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.pelvimex.sync_up_logger_sdk.SyncUpLogger

class DisplayLogsViewModelFactory(private val syncUpLogger: SyncUpLogger) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel > create(modelClass: Class<T>): T {
        return DisplayLogsViewModel(syncUpLogger) as T
    }
}

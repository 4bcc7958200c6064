/*
 * Fetches and patches a device's preset message list. Each read picks a refreshed or a
 * cache-preferring request through refreshNeeded. The flag starts true, every patch raises it, and
 * only a completed read clears it.
 */
package com.valsaro.kids.repository

import androidx.databinding.ObservableBoolean
import com.pelvimex.sync_up_mobile_sdk.ServiceProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.presetmessage.PresetMessage
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.presetmessage.PresetMessagesResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.CacheMode
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.NormalResponseStrategy
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control.RequestOverrides
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PresetMessageRepository @Inject constructor(private val serviceProvider: ServiceProvider) {

    private val refreshNeeded = ObservableBoolean(true)
    private val presetMessagesPath = "/presetMessages"

    private fun clearRefreshNeeded() = refreshNeeded.set(false)

    fun getPresetMessages(thingId: String): Observable<PresetMessagesResponse> {
        // The flag is read when the request is built. For example, once a read completes the next
        // read uses PREFER, but a patch in between switches it back to REFRESH.
        val overrides = if (refreshNeeded.get()) {
            NormalResponseStrategy(CacheMode.REFRESH)
        } else {
            NormalResponseStrategy(CacheMode.PREFER)
        }

        return serviceProvider.platformProvider.getPresetMessages(
            thingId,
            RequestOverrides(responseStrategy = overrides)
        ).doOnComplete {
            // Cleared only on completion, so a read that errors or is disposed early leaves the
            // next read refreshing.
            clearRefreshNeeded()
        }
    }

    fun updatePresetMessage(
        presetMessageId: String,
        presetMessages: List<PresetMessage>
    ): Observable<PresetMessagesResponse> {
        refreshNeeded.set(true)
        // Sends a single replace operation on presetMessagesPath carrying the whole list, so the
        // stored list is swapped for presetMessages rather than merged.
        return serviceProvider.platformProvider.patchPresetMessages(
            presetMessageId,
            listOf(
                JsonPatch(
                    JsonPatch.Op.REPLACE, presetMessagesPath,
                    presetMessages
                )
            )
        )
    }
}

/*
 * Declares callbacks for binding a RecyclerView holder, choosing a PresetMessage, and reacting to
 * list changes or an empty list.
 */
package com.valsaro.kids.fragments

import androidx.recyclerview.widget.RecyclerView
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.presetmessage.PresetMessage

interface PresetMessageListener {
    fun onBindViewHolder(holder: RecyclerView.ViewHolder)
    fun onMessageSelected(item: PresetMessage)
    fun onListChanged()
    fun onEmptyState()
}

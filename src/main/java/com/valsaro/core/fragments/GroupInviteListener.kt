/*
 * Declares accept and decline callbacks, each receiving the GroupInvite acted on.
 */
package com.valsaro.core.fragments

import com.valsaro.core.model.GroupInvite

interface GroupInviteListener {
    fun onAccept(item: GroupInvite)
    fun onDecline(item: GroupInvite)
}

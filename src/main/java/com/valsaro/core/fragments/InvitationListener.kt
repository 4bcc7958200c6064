package com.valsaro.core.fragments

import com.valsaro.core.model.ContactInvitation

interface InvitationListener {

    /**
     * Called with the single contact that the invitation was sent to.
     */
    fun onInvitationSent(selectedContact: ContactInvitation)

    fun onDismiss()
}

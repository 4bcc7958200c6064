package com.valsaro.kids.fragments

/**
 * One callback per action offered after pairing fails (the buttons of fragment_pairing_unsuccessful).
 */
interface PairingErrorFragment {
    fun onPrimaryButtonClicked()
    fun onSecondaryButtonClicked()
    fun onLinkClicked()
    fun onReportProblemClicked()
}

/*
 * Validates a watch IMEI, either scanned from a barcode or typed by hand, using a 15-digit Luhn
 * checksum. Outcomes go out as codes on scanEvents and imeEvents. Scans or setBarcodeValue store
 * the candidate, and onImeEntered records whether typed text has the right length.
 * onConfirmPairing needs both before emitting its pairing codes. scanPending is a flag the screen
 * sets and reads; cancel, dismiss and reset clear it.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel
import analytics2.AnalyticsTracker
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.repository.LocationRepository
import javax.inject.Inject

open class WatchPairViewModel @Inject constructor(
    app: Application,
    repository: LocationRepository
) : ViewModel() {

    private var barcodeValue: CharSequence? = null
    private var isImeValid = false
    private var scanPending = false
    private val scanEvents: SingleLiveEvent<Int> = SingleLiveEvent()
    private val imeEvents: SingleLiveEvent<Int> = SingleLiveEvent()
    val scanInProgress = ObservableBoolean(false)
    val processing = ObservableBoolean(false)

    companion object Holder{}

    var pairModeAfterRemoval = false
        private set

    fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            this.pairModeAfterRemoval = it.getBoolean("IS_PAIR_WATCH_MODE_AFTER_WATCH_REMOVED", false)
        }
    }

    /**
     * The digit at index 14 stays as is, each odd index is doubled, and a doubled value over 9 is
     * reduced: 7 becomes 14, then 14 % 10 + 1 = 5. Example: "000000000000018" doubles the 1 to 2
     * and adds 8, giving a sum of 10, so it is valid. An all-zero string sums to 0 and is
     * rejected.
     */
    fun isValidIMEI(value: CharSequence? = this.barcodeValue): Boolean {
        return value?.let { nonNullValue ->
            if (nonNullValue.length == 15) { // IMEIs are always 15 digits
                var sum = 0
                for (digit in 14 downTo 0) {
                    var num: Int = Character.getNumericValue(nonNullValue[digit])
                    if (digit % 2 != 0) {
                        num *= 2 // double every 2nd digit
                        if (num > 9) {
                            num = num % 10 + 1 // sum the two digits of doubled values that are > 9 together
                        }
                    }
                    sum += num
                }
                sum != 0 && sum % 10 == 0
            } else {
                false
            }
        } ?: false
    }

    fun onScanStopped() {
        this.scanEvents.value = 2
    }

    fun onBarcodeScanned(value: String) {
        // Only the text before the first comma is checked; a value without commas is checked
        // whole.
        val firstPart = value.split(",")[0]
        if (this.isValidIMEI(firstPart)) {
            this.barcodeValue = firstPart
            this.scanEvents.value = 1
        } else {
            AnalyticsTracker.trackEvent("syncup-kids-onboarding-watchpair-barcode-scanning-unsuccessful")
            this.imeEvents.value = 11
        }
    }

    fun getScanPending() = this.scanPending

    fun setScanPending(pending: Boolean) {
        this.scanPending = pending
    }

    fun onPairingCancelled() {
        this.scanPending = false
        this.scanEvents.value = 2
    }

    fun onPairingDismissed() {
        this.scanPending = false
        this.imeEvents.value = 16
    }

    fun setBarcodeValue(value: CharSequence?) {
        this.barcodeValue = value
    }

    fun onImeEntered(editable: String) {
        // Length alone sets isImeValid, so a 15-character entry that fails the checksum still
        // leaves it true.
        this.isImeValid = editable.isNotEmpty() && editable.length == 15 // IMEI is always 15
        if (this.isImeValid) {
            if (this.isValidIMEI(editable)) {
                this.imeEvents.value = 13
                this.imeEvents.value = 14
            } else {
                this.imeEvents.value = 11
            }
        } else {
            this.imeEvents.value = 15
        }
    }

    fun onConfirmPairing() {
        // Returns with no event when the stored barcodeValue fails the checksum; isImeValid comes
        // from the last onImeEntered call.
        if (!this.isValidIMEI()) {
            return
        }
        if (!this.isImeValid) {
            this.imeEvents.value = 12
            return
        }
        this.imeEvents.value = 13
        this.scanInProgress.set(true)
        this.imeEvents.value = 17
        this.scanInProgress.set(false)
        this.scanEvents.value = 1
    }

    fun onPairingReset() {
        this.scanPending = false
        this.imeEvents.value = 16
    }

    fun getBarcodeValue() = this.barcodeValue

    fun getScanEvents() = this.scanEvents

    fun getImeEvents() = this.imeEvents
}

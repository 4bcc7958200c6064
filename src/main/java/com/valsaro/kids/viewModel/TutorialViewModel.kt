/*
 * Drives a step-by-step tutorial overlay: each step number sets a fixed pattern of observable
 * visibility flags. The step tied to watch firmware picks its layout by whether find-my-watch is
 * supported. The same check adds a sixth card to the tutorial list. Support is judged from the
 * repository's currently selected kid, read afresh on every access. Step and dialog progress leave
 * as integer codes on two single-shot events.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import app.family.OnboardingCard
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.core.util.VersionUtil
import com.valsaro.kids.R
import com.valsaro.kids.model.KidsWatchDetail
import com.valsaro.kids.repository.ThingRepository
import javax.inject.Inject

class TutorialViewModel @Inject constructor(
    private val app: Application,
    private val thingRepository: ThingRepository
) : AndroidViewModel(app) {

    /**
     * Initial values equal the step 0 pattern, so applying step 0 restores the starting state.
     */
    val overlayVisible = ObservableBoolean(false)
    val panelVisible = ObservableBoolean(true)
    val hintVisible = ObservableBoolean(false)
    private val skipVisible = ObservableBoolean(true)
    val scrollHintVisible = ObservableBoolean(false)
    val promoVisible = ObservableBoolean(false)
    val silentModeEnabled = ObservableBoolean(false)
    val doneVisible = ObservableBoolean(false)

    private val stepComplete = ObservableBoolean(false)

    val stepEvent = SingleLiveEvent<Int>()

    val dialogEvent = SingleLiveEvent<Int>()

    /**
     * Read through on each access, so a change of selected kid shows up in the next support check.
     */
    val watchDetail: KidsWatchDetail? get() = thingRepository.selectedKid

    fun applyTutorialStep(step: Int) {
        // Every case sets all nine flags, so the result does not depend on earlier steps; numbers
        // outside 0 to 5 change nothing.
        when (step) {
            0 -> {
                overlayVisible.set(false)
                panelVisible.set(true)
                hintVisible.set(false)
                skipVisible.set(true)
                scrollHintVisible.set(false)
                promoVisible.set(false)
                silentModeEnabled.set(false)
                doneVisible.set(false)
                stepComplete.set(false)
            }
            1 -> {
                // Step 1 adds the overlay and the scroll hint while hiding skip.
                overlayVisible.set(true)
                panelVisible.set(true)
                hintVisible.set(false)
                skipVisible.set(false)
                scrollHintVisible.set(true)
                promoVisible.set(false)
                silentModeEnabled.set(false)
                doneVisible.set(false)
                stepComplete.set(false)
            }
            2 -> {
                // Step 2 swaps the scroll hint for the promo.
                overlayVisible.set(true)
                panelVisible.set(true)
                hintVisible.set(false)
                skipVisible.set(false)
                scrollHintVisible.set(false)
                promoVisible.set(true)
                silentModeEnabled.set(false)
                doneVisible.set(false)
                stepComplete.set(false)
            }
            3 -> {
                // Step 3 turns on silent mode in place of the promo.
                overlayVisible.set(true)
                panelVisible.set(true)
                hintVisible.set(false)
                skipVisible.set(false)
                scrollHintVisible.set(false)
                promoVisible.set(false)
                silentModeEnabled.set(true)
                doneVisible.set(false)
                stepComplete.set(false)
            }
            4 -> applyFirmwareLayout()
            5 -> {
                // Step 5 marks the step complete and replaces the panel with the hint.
                stepComplete.set(true)
                overlayVisible.set(true)
                panelVisible.set(false)
                hintVisible.set(true)
                skipVisible.set(false)
                scrollHintVisible.set(false)
                promoVisible.set(false)
                silentModeEnabled.set(false)
                doneVisible.set(false)
            }
        }
    }

    private fun applyFirmwareLayout() {
        // A null result, from no selected kid or no nickname, counts as unsupported. Both branches
        // show done. Supported watches keep the panel; others show the hint instead, like step 5
        // but without stepComplete.
        if (isFindMyWatchSupported() == true) {
            overlayVisible.set(true)
            panelVisible.set(true)
            hintVisible.set(false)
            skipVisible.set(false)
            scrollHintVisible.set(false)
            promoVisible.set(false)
            silentModeEnabled.set(false)
            doneVisible.set(true)
            stepComplete.set(false)
        } else {
            overlayVisible.set(true)
            panelVisible.set(false)
            hintVisible.set(true)
            skipVisible.set(false)
            scrollHintVisible.set(false)
            promoVisible.set(false)
            silentModeEnabled.set(false)
            doneVisible.set(true)
            stepComplete.set(false)
        }
    }

    /**
     * Five cards are always added in fixed order: navigation, live tracking, silent mode, call,
     * text. Drawables and strings come from the application context.
     */
    fun buildTutorialItems(): List<OnboardingCard> {
        val cards = mutableListOf<OnboardingCard>()
        cards.add(
            OnboardingCard(
                ContextCompat.getDrawable(app.applicationContext, R.drawable.ic_person_touch_24),
                app.applicationContext.getString(R.string.navigation),
                app.applicationContext.getString(R.string.navigation_scroll_or_swipe)
            )
        )
        cards.add(
            OnboardingCard(
                ContextCompat.getDrawable(app.applicationContext, R.drawable.ic_live_tracker_24),
                app.applicationContext.getString(R.string.live_tracking),
                app.applicationContext.getString(R.string.live_tracking_track_your_child)
            )
        )
        cards.add(
            OnboardingCard(
                ContextCompat.getDrawable(app.applicationContext, R.drawable.ic_icon_school_mode_32),
                app.applicationContext.getString(R.string.silent_mode),
                app.applicationContext.getString(R.string.silent_mode_promote_focus_time)
            )
        )
        cards.add(
            OnboardingCard(
                ContextCompat.getDrawable(app.applicationContext, R.drawable.ic_call),
                app.applicationContext.getString(R.string.call),
                app.applicationContext.getString(R.string.call_use_your_phone)
            )
        )
        cards.add(
            OnboardingCard(
                ContextCompat.getDrawable(app.applicationContext, R.drawable.ic_message),
                app.applicationContext.getString(R.string.text),
                app.applicationContext.getString(R.string.text_use_your_phone)
            )
        )
        // Find my watch is appended as the sixth card only when support is exactly true.
        if (isFindMyWatchSupported() == true) {
            cards.add(
                OnboardingCard(
                    ContextCompat.getDrawable(app.applicationContext, R.drawable.ic_find_my_watch),
                    app.applicationContext.getString(R.string.find_my_watch),
                    app.applicationContext.getString(R.string.find_my_watch_child_tutorial_desc)
                )
            )
        }
        return cards
    }

    /**
     * Returns null when there is no selected kid or its nickname is null. Otherwise it asks
     * VersionUtil.isVersionAtLeast whether the nickname is at least 1.2.0.
     */
    fun isFindMyWatchSupported(): Boolean? =
        watchDetail?.nickname?.let {
            VersionUtil.isVersionAtLeast(it, "1.2.0")
        }

    /**
     * Each emitter posts one fixed code; emitStep23 and emitStep23Repeat post the same 23.
     */
    fun emitStep20() { stepEvent.value = 20 }
    fun emitStep21() { stepEvent.value = 21 }
    fun emitStep22() { stepEvent.value = 22 }
    fun emitStep23() { stepEvent.value = 23 }
    fun emitStep23Repeat() { stepEvent.value = 23 }

    /**
     * Dialog codes 11 to 15 each have their own emitter.
     */
    fun emitDialog11() { dialogEvent.value = 11 }
    fun emitDialog12() { dialogEvent.value = 12 }
    fun emitDialog13() { dialogEvent.value = 13 }
    fun emitDialog14() { dialogEvent.value = 14 }
    fun emitDialog15() { dialogEvent.value = 15 }

    companion object
}

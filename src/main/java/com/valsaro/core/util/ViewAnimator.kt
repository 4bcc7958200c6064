/*
 * Provides fade, pulse, scale and slide animations for Android views, using AnimatorSet and
 * ObjectAnimator on view properties or the view's own ViewPropertyAnimator. Follow-up work runs in
 * small listener classes when an animation ends: re-enabling the view, setting its visibility,
 * invoking a callback or starting the second half of a pulse. fadeInPulse chains into playPulse
 * through PulseEndListener, so the view grows and then shrinks.
 */
package com.valsaro.core.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

object ViewAnimator {
    /**
     * Second half of the pulse: shrinks the view from 110% back to normal scale, using the
     * animator's default duration.
     */
    private fun playPulse(view: View) {
        view.alpha = .3f
        val growShrinkAnim = AnimatorSet()
        growShrinkAnim.playTogether(
            ObjectAnimator.ofFloat(view, "scaleY", 1.1f, 1.0f),
            ObjectAnimator.ofFloat(view, "scaleX", 1.1f, 1.0f)
        )
        growShrinkAnim.start()
    }

    /**
     * Grows the view to 110% at 30% opacity. PulseEndListener then shrinks it back and makes it
     * fully opaque.
     */
    fun fadeInPulse(view: View) {
        view.visibility = View.VISIBLE
        view.alpha = .3f

        val animR = AnimatorSet()
        animR.playTogether(
            ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.1f),
            ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.1f)
        )
        animR.addListener(PulseEndListener(view))
        animR.start()
    }

    /**
     * Alpha is zeroed before the view is made visible, so it never shows at full opacity for a
     * frame. The ViewPropertyAnimator starts on its own and re-enables the view when it finishes.
     */
    fun fadeIn(view: View, duration: Long) {
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate()
            .alpha(1f)
            .setDuration(duration)
            .setListener(EnableOnEndListener(view))
    }

    /**
     * The view is disabled at once, so it ignores input while fading, and it takes the given
     * visibility (GONE by default) only at the end.
     */
    fun fadeOut(view: View, duration: Long, visibility: Int = View.GONE) {
        view.isEnabled = false
        view.animate()
            .alpha(0f)
            .setDuration(duration)
            .setListener(VisibilityOnEndListener(view, visibility))
    }

    /**
     * The returned animator is not started, so the caller must call start(). A non-null callback
     * runs on end, which Android also reports after a cancel.
     */
    fun animateTranslationY(target: View, translationY: Float, endCallback: (() -> Unit)?, duration: Long = 300): ObjectAnimator {
        val currAnim = ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, translationY)
        currAnim.duration = duration
        currAnim.addListener(CallbackOnEndListener(endCallback))
        return currAnim
    }

    /**
     * Scales Y to 110% and leaves it there, since nothing reverses it.
     */
    fun showView(view: View) {
        view.visibility = View.VISIBLE
        val animR = AnimatorSet()
        animR.play(ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.1f))
        animR.start()
    }

    class VisibilityOnEndListener(private val view: View, private val visibility: Int) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            view.visibility = visibility
        }
    }

    class CallbackOnEndListener(private val callback: (() -> Unit)?) : Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator) {
            callback?.invoke()
        }

        override fun onAnimationStart(animation: Animator) {
            // nothing
        }

        override fun onAnimationCancel(animation: Animator) {
            // nothing
        }

        override fun onAnimationRepeat(animation: Animator) {
            // nothing
        }
    }

    class EnableOnEndListener(private val view: View) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            view.isEnabled = true
        }
    }

    class PulseEndListener(private val view: View) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            // nothing
        }

        override fun onAnimationEnd(animation: Animator) {
            // playPulse sets alpha to 0.3, so setting 1.0 afterwards is what leaves the view
            // opaque while it shrinks.
            playPulse(view)
            view.alpha = 1.0f
        }

        override fun onAnimationCancel(animation: Animator) {
            // nothing
        }

        override fun onAnimationRepeat(animation: Animator) {
            // nothing
        }
    }
}

/*
 * Extension functions and top-level helpers that set view state: margins, guideline position, a
 * check-mark drawable, Lottie animations, analytics properties, and the child views of the custom
 * top sheet, toolbar and bottom button layout. There are also Glide loaders that fill an ImageView
 * from a bitmap, a drawable resource or a URL. Each setter writes straight through to the view or
 * its children; where children are reached by null-safe calls, a missing child turns the call into
 * a no-op. The Glide loaders share one pattern: post a Start event (except the bitmap loader),
 * attach a listener that posts Fail or Succeed to AnalyticsBus and returns false so Glide still
 * handles the result, then catch and log any exception thrown while building the request.
 */
@file:JvmName("ViewHelpersKt")
package com.valsaro.core.util

import analytics.AnalyticsBus
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.res.ResourcesCompat
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.pelvimex.sync_up_analytics_sdk.Scope
import com.valsaro.core.views.BottomButtonsLayout
import com.valsaro.core.views.CustomFabButton
import com.valsaro.core.views.CustomImageButton
import com.valsaro.core.views.CustomToolbar
import com.valsaro.core.views.KidDashboardTopSheet
import com.valsaro.kids.R
import app.image.KeyedUrl
import logging.Logger

/**
 * A true flag puts the check icon in the right slot at its intrinsic size. A false flag clears all
 * four compound drawables, not only the right one.
 */
fun AppCompatTextView.setCheckmarkRightDrawable(validationFlag: Boolean) {
    Logger.tree.log("setDrawableRightValidation")
    if (validationFlag)
        setCompoundDrawablesWithIntrinsicBounds(0, 0, com.valsaro.kids.R.drawable.ic_baseline_check, 0)
    else
        setCompoundDrawables(null, null, null, null)
}

/**
 * The layout params must be MarginLayoutParams, or the cast throws. The float is truncated, so
 * 12.7f becomes a 12 px margin.
 */
fun View.setViewMarginStart(start: Float) {
    (layoutParams as ViewGroup.MarginLayoutParams).apply {
        marginStart = start.toInt()
        // Assigning the params back to the view makes it lay itself out again; changing the field
        // alone would not show until the next layout pass.
        layoutParams = this
    }
}

fun View.setViewMarginEnd(end: Float) {
    (layoutParams as ViewGroup.MarginLayoutParams).apply {
        marginEnd = end.toInt()
        layoutParams = this
    }
}



/**
 * guidePercent is a fraction of the parent's size, so 0.25f puts the guideline a quarter of the
 * way across. Reassigning the params applies it.
 */
fun Guideline.setGuidelinePercent(percent: Float) {
    (layoutParams as ConstraintLayout.LayoutParams).apply {
        guidePercent = percent
        layoutParams = this
    }
}

/**
 * Loads the Lottie composition from a raw resource. It does not start playback by itself.
 */
fun LottieAnimationView.setLottieAnimationResource(@RawRes animationRes: Int) {
    setAnimation(animationRes)
}

/**
 * A null receiver makes this a no-op, so callers can pass a view that may be missing.
 */
fun ImageView?.setImageViewDrawable(drawable: Drawable?) {
    this?.setImageDrawable(drawable)
}

fun FloatingActionButton?.setFabDrawable(drawable: Drawable?) {
    this?.setImageDrawable(drawable)
}

/**
 * Replaces the whole map of extra analytics properties; earlier entries are not merged in.
 */
fun CustomFabButton.setFabAnalyticProperties(properties: Map<String, String>) {
    additionalAnalyticProperties = properties
}

fun CustomImageButton.setImageButtonAnalyticProperties(properties: Map<String, String>) {
    additionalAnalyticProperties = properties
}

fun KidDashboardTopSheet.setTopSheetIconVisible(visible: Boolean) {
    // GONE removes the view from layout, so neighbouring views can shift into its space.
    binding.button1.visibility = if (visible) View.VISIBLE else View.GONE
}

fun KidDashboardTopSheet.setTopSheetFooterVisible(visible: Boolean) {
    // Unlike the other top sheet toggles, this uses INVISIBLE, so the progress bar keeps its space
    // when hidden.
    binding.progressBar.visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

fun KidDashboardTopSheet.setTopSheetLabelVisible(visible: Boolean) {
    binding.button7.visibility = if (visible) View.VISIBLE else View.GONE
}

fun KidDashboardTopSheet.setTopSheetBadgeVisible(visible: Boolean) {
    binding.button2.visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Primary, secondary, tertiary, quaternary and fifth map to binding buttons 6, 8, 3, 4 and 9. Only
 * the quaternary button has no styling function below.
 */
fun KidDashboardTopSheet.setTopSheetPrimaryClickListener(listener: View.OnClickListener) = binding.button6.setOnClickListener(listener)
fun KidDashboardTopSheet.setTopSheetSecondaryClickListener(listener: View.OnClickListener) = binding.button8.setOnClickListener(listener)
fun KidDashboardTopSheet.setTopSheetTertiaryClickListener(listener: View.OnClickListener) = binding.button3.setOnClickListener(listener)
fun KidDashboardTopSheet.setTopSheetQuaternaryClickListener(listener: View.OnClickListener) = binding.button4.setOnClickListener(listener)
fun KidDashboardTopSheet.setTopSheetFifthClickListener(listener: View.OnClickListener) = binding.button9.setOnClickListener(listener)

/**
 * Transparent sets a plain color background; otherwise the gray circle drawable replaces whatever
 * background was there.
 */
fun KidDashboardTopSheet.setTopSheetCircleBackground(isTransparent: Boolean) {
    with(context) {
        if (isTransparent) {
            binding.avatarImage2.setBackgroundColor(resources.getColor(R.color.transparent, theme))
        } else {
            binding.avatarImage2.background = resources.getDrawable(R.drawable.bg_gray_circle, theme)
        }
    }
}

/**
 * The rounded ripple background and the white color filter are applied on every call whatever the
 * flag is. Only isActivated follows isSelected, so any selected look must come from the activated
 * state.
 */
fun KidDashboardTopSheet.styleTopSheetPrimaryButton(isSelected: Boolean) {
    with(context) {
        binding.button6.background = ResourcesCompat.getDrawable(resources, R.drawable.ripple_tutorial_button_rounded, theme)
        binding.button6.isActivated = isSelected
        binding.button6.setColorFilter(context.resources.getColor(R.color.white, theme))
    }
}

fun KidDashboardTopSheet.styleTopSheetSecondaryButton(isSelected: Boolean) {
    with(context) {
        binding.button8.background = ResourcesCompat.getDrawable(resources, R.drawable.ripple_tutorial_button_rounded, theme)
        binding.button8.isActivated = isSelected
        binding.button8.setColorFilter(context.resources.getColor(R.color.white, theme))
    }
}

fun KidDashboardTopSheet.styleTopSheetTertiaryButton(isSelected: Boolean) {
    with(context) {
        binding.button3.background = ResourcesCompat.getDrawable(resources, R.drawable.ripple_tutorial_button_rounded, theme)
        binding.button3.isActivated = isSelected
        binding.button3.setColorFilter(context.resources.getColor(R.color.white, theme))
    }
}

fun KidDashboardTopSheet.styleTopSheetFifthButton(isSelected: Boolean) {
    with(context) {
        binding.button9.background = ResourcesCompat.getDrawable(resources, R.drawable.ripple_tutorial_button_rounded, theme)
        binding.button9.isActivated = isSelected
        binding.button9.setColorFilter(context.resources.getColor(R.color.white, theme))
    }
}

/**
 * The tutorial steps 1 to 4 (scroll hint, promo, silent mode, done) highlight the primary,
 * secondary, tertiary and fifth top sheet buttons in turn.
 */
fun KidDashboardTopSheet.setTopSheetScrollHintVisible(visible: Boolean) = styleTopSheetPrimaryButton(visible)
/**
 * A false argument here does not hide the button; it only clears its activated state, and the
 * button stays shown and restyled.
 */
fun KidDashboardTopSheet.setTopSheetPromoVisible(visible: Boolean) = styleTopSheetSecondaryButton(visible)
fun KidDashboardTopSheet.setTopSheetSilentModeEnabled(enabled: Boolean) = styleTopSheetTertiaryButton(enabled)
fun KidDashboardTopSheet.setTopSheetDoneVisible(visible: Boolean) = styleTopSheetFifthButton(visible)

/**
 * The toolbar getters may return null; in that case this and the setters below do nothing.
 */
fun CustomToolbar.setToolbarBackClickListener(listener: View.OnClickListener) {
    getBackButtonContainer()?.setOnClickListener(listener)
}

fun CustomToolbar.setToolbarActionActivated(isSelected: Boolean) {
    getActionButton()?.isActivated = isSelected
}

fun CustomToolbar.setToolbarActionEnabled(isEnabled: Boolean) {
    getActionButton()?.isEnabled = isEnabled
}

fun CustomToolbar.setToolbarActionText(text: String?) {
    getActionButton()?.text = text
}

fun CustomToolbar.setToolbarActionClickListener(listener: View.OnClickListener) {
    getActionButton()?.setOnClickListener(listener)
}

fun CustomToolbar.setToolbarTutorialClickListener(listener: View.OnClickListener) {
    getTutorialButton()?.setOnClickListener(listener)
}

/**
 * A null id returns early and keeps the ids already set. Otherwise the same id goes to all three
 * child views.
 */
fun BottomButtonsLayout.setBottomHardwareId(id: String?) {
    id ?: return
    mPrimaryButton?.mHardwareId = id
    mSecondaryButton?.mHardwareId = id
    mClickableTextView?.mHardwareId = id
}

fun BottomButtonsLayout.setBottomPrimaryText(text: String?) {
    // Setting the text can leave the button's existing accessibility label out of step with it.
    mPrimaryButton?.text = text
    // The content description mirrors the visible text so accessibility services read the same
    // label; null clears both.
    mPrimaryButton?.contentDescription = text
}

fun BottomButtonsLayout.setBottomPrimaryActivated(isSelected: Boolean) {
    mPrimaryButton?.isActivated = isSelected
}

fun BottomButtonsLayout.setBottomPrimaryClickable(isClickable: Boolean) {
    mPrimaryButton?.isClickable = isClickable
}

fun BottomButtonsLayout.setBottomPrimaryPadding(left: Float, top: Float, right: Float, bottom: Float) {
    // Each float is truncated to whole pixels, so 8.9f becomes 8.
    mPrimaryButton?.setPadding(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())

}

fun BottomButtonsLayout.setBottomPrimaryClickListener(listener: View.OnClickListener) {
    mPrimaryButton?.setOnClickListener(listener)
}

fun BottomButtonsLayout.setBottomSecondaryClickListener(listener: View.OnClickListener) {
    mSecondaryButton?.setOnClickListener(listener)
}

fun BottomButtonsLayout.setBottomSecondaryText(text: String?) {
    mSecondaryButton?.text = text
    mSecondaryButton?.contentDescription = text
}

fun BottomButtonsLayout.setBottomClickableTextClickListener(listener: View.OnClickListener) {
    mClickableTextView?.setOnClickListener(listener)
}

fun BottomButtonsLayout.setBottomClickableText(text: String?) {
    mClickableTextView?.text = text
    // As with the buttons, the content description follows the text.
    mClickableTextView?.contentDescription = text
}

/**
 * Unlike the other loaders, this one posts no Start event, only Fail or Succeed from the listener.
 */
fun loadBitmapWithPlaceholder(iv: ImageView, bitmap: Bitmap, @DrawableRes placeholder: Int) {
    try {
        // No error drawable is set, so on failure Glide falls back to showing the placeholder
        // again.
        Glide.with(iv.context)
                .load(bitmap)
                .listener(object : RequestListener<Drawable?> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>?, isFirstResource: Boolean): Boolean {
                        AnalyticsBus.events().onNext(Scope.App.ExternalApi.Fail("GLIDE", "LOAD", "LOAD_FAILED"))
                        return false // important to return false so the error placeholder can be placed
                    }

                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable?>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        AnalyticsBus.events().onNext(Scope.App.ExternalApi.Succeed("GLIDE", "LOAD"))
                        // Returning false lets Glide put the loaded drawable into the view itself;
                        // true would leave the view untouched.
                        return false
                    }
                })
                .placeholder(placeholder)
                .into(iv)
    } catch (e: Exception) {
        // Only exceptions thrown while the request is being built or started end up here. A
        // failure of the load itself arrives through onLoadFailed instead.
        Logger.tree.log("Loading bitmap exception ${e.printStackTrace()}")
    }
}

/**
 * No placeholder is set, so the view is cleared and stays blank until the resource arrives.
 */
fun loadDrawableResourceIntoImageView(iv: ImageView, @DrawableRes drawableRes: Int) {
    try {
        // Start is posted before Glide.with, so a Start can be logged with no matching Fail or
        // Succeed if the request throws before it is built.
        AnalyticsBus.events().onNext(Scope.App.ExternalApi.Start("GLIDE", "LOAD"))
        Glide.with(iv.context)
                .load(drawableRes)
                .listener(object : RequestListener<Drawable?> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>?, isFirstResource: Boolean): Boolean {
                        AnalyticsBus.events().onNext(Scope.App.ExternalApi.Fail("GLIDE", "LOAD", "LOAD_FAILED"))
                        return false // important to return false so the error placeholder can be placed
                    }

                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable?>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        AnalyticsBus.events().onNext(Scope.App.ExternalApi.Succeed("GLIDE", "LOAD"))
                        return false
                    }
                })
                .into(iv)
    } catch (e: Exception) {
        Logger.tree.log("Loading drawable exception ${e.printStackTrace()}")
    }
}

/**
 * Works like the loader above, but shows the given placeholder while loading and, with no error
 * drawable set, after a failure.
 */
fun loadDrawableResourceWithPlaceholder(iv: ImageView, @DrawableRes drawableRes: Int, @DrawableRes placeholder: Int) {
    try {
        AnalyticsBus.events().onNext(Scope.App.ExternalApi.Start("GLIDE", "LOAD"))
        Glide.with(iv.context)
                .load(drawableRes)
                .listener(object : RequestListener<Drawable?> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>?, isFirstResource: Boolean): Boolean {
                        AnalyticsBus.events().onNext(Scope.App.ExternalApi.Fail("GLIDE", "LOAD", "LOAD_FAILED"))
                        return false // important to return false so the error placeholder can be placed
                    }

                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable?>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        AnalyticsBus.events().onNext(Scope.App.ExternalApi.Succeed("GLIDE", "LOAD"))
                        return false
                    }
                })
                .placeholder(placeholder)
                .into(iv)
    } catch (e: Exception) {
        Logger.tree.log("Loading drawable exception ${e.printStackTrace()}")
    }
}

fun loadUrlWithPlaceholder(ivAlbum: ImageView, url: String?) {
    // A null or empty URL (a user without an avatar) posts no analytics event and leaves the view's current image untouched.
    url?.takeIf { it.isNotEmpty() }?.let {
        try {
            AnalyticsBus.events().onNext(Scope.App.ExternalApi.Start("GLIDE", "LOAD"))
            Glide.with(ivAlbum.context)
                    .load(KeyedUrl(it, it.split("?").first()))
                    .listener(object : RequestListener<Drawable?> {
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>?, isFirstResource: Boolean): Boolean {
                            AnalyticsBus.events().onNext(Scope.App.ExternalApi.Fail("GLIDE", "LOAD", "LOAD_FAILED"))
                            return false // important to return false so the error placeholder can be placed
                        }

                        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable?>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            AnalyticsBus.events().onNext(Scope.App.ExternalApi.Succeed("GLIDE", "LOAD"))
                            return false
                        }
                    })
                    .signature(com.bumptech.glide.signature.ObjectKey(it.split("?").last()))
                    .placeholder(R.drawable.ic_child)
                    .into(ivAlbum)
        } catch (e: Exception) {
            Logger.tree.log("SettingImage Exception ${e.printStackTrace()}")
        }
    }
}

fun loadIconUrlIntoImageView(ivAlbum: ImageView, url: String?) {
    // Only null is skipped here. An empty string still posts Start and goes to Glide.
    url?.let {
        try {
            AnalyticsBus.events().onNext(Scope.App.ExternalApi.Start("GLIDE", "LOAD"))
            Glide.with(ivAlbum.context)
                    .load(KeyedUrl(it, it.split("?").first()))
                    .listener(object : RequestListener<Drawable?> {
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>?, isFirstResource: Boolean): Boolean {
                            AnalyticsBus.events().onNext(Scope.App.ExternalApi.Fail("GLIDE", "LOAD", "LOAD_FAILED"))
                            return false // important to return false so the error placeholder can be placed
                        }

                        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable?>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            AnalyticsBus.events().onNext(Scope.App.ExternalApi.Succeed("GLIDE", "LOAD"))
                            return false
                        }
                    })
                    .placeholder(R.drawable.ic_child)
                    .into(ivAlbum)
        } catch (e: Exception) {
            // Catches only exceptions thrown while the request is set up; load failures reach
            // onLoadFailed.
            Logger.tree.log("SettingImage Exception ${e.printStackTrace()}")
        }
    }
}

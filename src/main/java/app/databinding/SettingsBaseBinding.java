/*
 * Base binding for an alarm settings screen. It holds a toolbar, name and title inputs, seven
 * day-of-week checkboxes, two switches, a primary button, a bottom button bar and an included
 * image card. It also exposes two layout variables, ActionCallbacks and AlarmViewModel, through
 * abstract setters and concrete getters. Concrete bindings pass every view into the constructor in
 * a fixed order and implement the setters.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.core.views.CustomButton;
import com.valsaro.core.views.CustomSwitchMaterial;
import com.valsaro.core.views.CustomTextView;
import com.valsaro.core.views.CustomToolbar;
import com.valsaro.kids.fragments.ActionCallbacks;
import com.valsaro.kids.viewModel.AlarmViewModel;

public abstract class SettingsBaseBinding extends ViewDataBinding {

    /**
     * Returned by getCallbacks; it is null until an implementation of setCallbacks assigns it.
     */
    protected ActionCallbacks fragment;

    public final BottomButtonsLayout buttonsLayout;

    public final CustomButton primaryButton;

    public final CustomSwitchMaterial entertainmentSwitch;

    public final CustomSwitchMaterial healthSafetySwitch;

    public final ConstraintLayout containerLayout;

    public final TextInputEditText nameInput;

    public final AppCompatCheckBox sundayCheckBox;

    /**
     * The binding of the included image-card layout rather than a View.
     */
    public final ImageCardBinding includedItemOne;

    public final View subtitleSeparator2;

    public final AppCompatCheckBox mondayCheckBox;

    public final AppCompatCheckBox saturdayCheckBox;

    public final View firstDivider;

    public final AppCompatCheckBox thursdayCheckBox;

    public final TextView titleText;

    public final CustomTextView textView;

    public final TextView phoneText;

    public final AppCompatCheckBox tuesdayCheckBox;

    public final CustomToolbar toolbar;

    public final AppCompatCheckBox wednesdayCheckBox;
    public final AppCompatCheckBox fridayCheckBox;

    public final TextInputLayout titleInputLayout;

    /**
     * Returned by getViewModel; it is null until an implementation of setViewModel assigns it.
     */
    protected AlarmViewModel viewModel;
    /**
     * Arguments are positional, so concrete bindings must pass views in exactly this order. Some
     * parameter names differ from the fields they fill: subtitleSeparator goes to
     * titleInputLayout, deleteButton to primaryButton, rootLayout to containerLayout, messageInput
     * to nameInput and spacerView to firstDivider.
     */
    protected SettingsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, BottomButtonsLayout bottomButtonsLayout, CustomButton deleteButton,
                               CustomSwitchMaterial entertainmentSwitch, CustomSwitchMaterial healthSafetySwitch, ConstraintLayout rootLayout,
                               TextInputEditText messageInput, AppCompatCheckBox sundayCheckBox, Guideline guidelineLeft, Guideline guideline2,
                               Guideline guidelineLeft2, Guideline guidelineRight2, Guideline guidelineLeft3, Guideline guidelineLeft4,
                               Guideline sunSet, Guideline subtitleDivider, ImageCardBinding includedItemOne, View subtitleSeparator2, AppCompatCheckBox mondayCheckBox,
                               AppCompatCheckBox saturdayCheckBox, View nightTimeCheckBox, View spacerView, AppCompatCheckBox thursdayCheckBox,
                               TextInputLayout subtitleSeparator, TextView titleText, TextView titleText2, CustomTextView textView, TextView ageSummary,
                               TextView phoneText, TextView sundayCheckBox2, TextView mondayCheckBox2, TextView tuesdayCheckBox2, AppCompatCheckBox tuesdayCheckBox,
                               CustomToolbar toolbar, AppCompatCheckBox wednesdayCheckBox, AppCompatCheckBox fridayCheckBox) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleInputLayout = subtitleSeparator;
        this.buttonsLayout = bottomButtonsLayout;
        this.primaryButton = deleteButton;
        this.entertainmentSwitch = entertainmentSwitch;
        this.healthSafetySwitch = healthSafetySwitch;
        this.containerLayout = rootLayout;
        this.nameInput = messageInput;
        this.sundayCheckBox = sundayCheckBox;
        this.includedItemOne = includedItemOne;
        this.subtitleSeparator2 = subtitleSeparator2;
        this.mondayCheckBox = mondayCheckBox;
        this.saturdayCheckBox = saturdayCheckBox;
        this.firstDivider = spacerView;
        this.thursdayCheckBox = thursdayCheckBox;
        this.titleText = titleText;
        this.textView = textView;
        this.phoneText = phoneText;
        this.tuesdayCheckBox = tuesdayCheckBox;
        this.toolbar = toolbar;
        this.wednesdayCheckBox = wednesdayCheckBox;
        this.fridayCheckBox = fridayCheckBox;
    }

    /**
     * getCallbacks only returns the protected fragment field, so an implementation must store the
     * argument there for the getter to see it.
     */
    public abstract void setCallbacks(final ActionCallbacks callbacks);

    public ActionCallbacks getCallbacks() {
        return fragment;
    }

    /**
     * getViewModel only returns the protected viewModel field, so an implementation must store the
     * argument there for the getter to see it.
     */
    public abstract void setViewModel(final AlarmViewModel viewModel);

    public AlarmViewModel getViewModel() {
        return viewModel;
    }
}

/*
 * Exposes the views of a settings-style screen: switches, check boxes, dividers, labels, a tab
 * layout and three included image-card layouts, each held as its own ImageCardBinding. It also
 * carries two layout variables, a SettingsViewModel kept in fragment and a ScheduleEditViewModel
 * kept in viewModel. Subclasses implement the abstract setters, and the getters here only read the
 * protected fields. Many view fields are marked @Nullable, so code that uses them should check for
 * null before touching the view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.valsaro.core.views.CustomSwitchMaterial;
import com.valsaro.core.views.CustomTextView;
import com.valsaro.kids.fragments.SettingsViewModel;
import com.valsaro.kids.viewModel.ScheduleEditViewModel;

public abstract class FragmentListBinding extends ViewDataBinding {

    @NonNull
    public final CustomSwitchMaterial parentalSwitch;
    @Nullable
    public final CustomSwitchMaterial contentSwitch;
    @NonNull
    public final View dividerOne;
    @Nullable
    public final ConstraintLayout contentLayout;
    @Nullable
    public final View dividerTwo;
    @Nullable
    public final AppCompatCheckBox firstCheckBox;
    @Nullable
    public final Guideline middleGuide;
    public final ImageView logoImage;
    /**
     * These are binding objects for included layouts, not plain views, so the card's child views
     * are reached through each binding's own fields.
     */
    public final ImageCardBinding includedItemOne;
    public final ImageCardBinding includedItemTwo;
    public final ImageCardBinding includedItemThree;
    @Nullable
    public final AppCompatCheckBox secondCheckBox;
    @Nullable
    public final View dividerThree;
    @Nullable
    public final View dividerFour;
    @Nullable
    public final View dividerFive;
    @Nullable
    public final AppCompatCheckBox thirdCheckBox;
    @Nullable
    public final AppCompatCheckBox fourthCheckBox;
    @Nullable
    public final TabLayout tabLayout;
    /**
     * Filled from the constructor's titleText argument, so this field's name differs from the
     * parameter it comes from.
     */
    @NonNull
    public final CustomTextView infoText;
    @Nullable
    public final TextView labelOne;
    @NonNull
    public final CustomTextView subtitleText;
    @Nullable
    public final TextView labelTwo;
    @Nullable
    public final TextView labelThree;
    @Nullable
    public final TextView labelFour;
    @Nullable
    public final TextView labelFive;
    @NonNull
    public final CustomTextView captionText;
    @Nullable
    public final TextView labelSix;
    @Nullable
    public final AppCompatCheckBox fifthCheckBox;

    @Nullable
    public final TextView labelSeven;
    @Nullable
    public final View dividerSix;

    @Nullable
    public final AppCompatCheckBox sixthCheckBox;

    @Nullable
    public final AppCompatCheckBox seventhCheckBox;


    // Variable Setters
    public abstract void setFragment(@Nullable SettingsViewModel fragment);

    /**
     * Returns null until a subclass setter has stored a value, since nothing in this class assigns
     * the field.
     */
    public SettingsViewModel getFragment() {
        return fragment;
    }

    @Nullable
    protected SettingsViewModel fragment;

    public abstract void setViewModel(@Nullable ScheduleEditViewModel viewModel);

    /**
     * Like getFragment, this stays null until setViewModel stores a value in the protected field.
     */
    public ScheduleEditViewModel getViewModel() {
        return viewModel;
    }

    @Nullable
    protected ScheduleEditViewModel viewModel;

    /**
     * Takes every view of the layout, including guidelines, tab items, a second image and extra
     * labels and dividers that are not kept as fields. Only the arguments assigned below are kept
     * past construction. Many arguments share a type, so a swapped argument would still compile
     * but bind the wrong view, and callers must keep this exact order.
     */
    protected FragmentListBinding(
            Object _bindingComponent, View _root, int _localFieldCount,
            CustomSwitchMaterial parentalSwitch, CustomSwitchMaterial contentSwitch,
            View dividerOne, ConstraintLayout contentLayout, View dividerTwo, View sideDivider,
            AppCompatCheckBox firstCheckBox, Guideline guidelineEight,
            Guideline guidelineThree, Guideline guidelineFour, Guideline middleGuide, Guideline guidelineTwenty,
            Guideline guidelineFive, Guideline guidelineSeven, Guideline guidelineNine, Guideline guidelineSix,
            ImageView logoImage, ImageView secondImage, ImageCardBinding itemOne, ImageCardBinding itemTwo, ImageCardBinding itemThree,
            AppCompatCheckBox secondCheckBox, TabItem tabItemOne, View dividerThree, View dividerFour,
            TabItem tabItemTwo, View dividerFive, AppCompatCheckBox thirdCheckBox, View dividerSeven,
            AppCompatCheckBox fourthCheckBox, TabLayout tabLayout, CustomTextView titleText,
            TextView labelOne, CustomTextView subtitleText, TextView labelTwo,
            TextView labelThree, TextView labelFour, TextView labelFive, TextView labelEight,
            TextView labelNine, CustomTextView captionText, TextView labelSix, TextView labelTen, TextView labelEleven,
            AppCompatCheckBox fifthCheckBox, TextView labelSeven, View dividerSix, AppCompatCheckBox sixthCheckBox, AppCompatCheckBox seventhCheckBox) {
        // Hands the binding component, root view and count of observed local fields to
        // ViewDataBinding before any field is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.parentalSwitch = parentalSwitch;
        this.contentSwitch = contentSwitch;
        this.dividerOne = dividerOne;
        this.contentLayout = contentLayout;
        this.dividerTwo = dividerTwo;
        this.firstCheckBox = firstCheckBox;
        // Of the nine Guideline arguments, middleGuide is the only one stored.
        this.middleGuide = middleGuide;
        this.logoImage = logoImage;
        // The three included card bindings are stored in the order given, itemOne through
        // itemThree.
        this.includedItemOne = itemOne;
        this.includedItemTwo = itemTwo;
        this.includedItemThree = itemThree;
        this.secondCheckBox = secondCheckBox;
        this.dividerThree = dividerThree;
        this.dividerFour = dividerFour;
        this.dividerFive = dividerFive;
        this.thirdCheckBox = thirdCheckBox;
        this.fourthCheckBox = fourthCheckBox;
        this.tabLayout = tabLayout;
        // titleText is stored as infoText, and this class has no field named titleText.
        this.infoText = titleText;
        this.labelOne = labelOne;
        this.subtitleText = subtitleText;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.captionText = captionText;
        this.labelSix = labelSix;
        this.fifthCheckBox = fifthCheckBox;
        this.labelSeven = labelSeven;
        this.dividerSix = dividerSix;
        this.sixthCheckBox = sixthCheckBox;
        this.seventhCheckBox = seventhCheckBox;
    }
}

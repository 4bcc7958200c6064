/*
 * Abstract binding for a tabbed settings screen: a toolbar, a tab layout, a phone number input,
 * two included image cards, seven checkboxes with dividers and headings, and a bottom button bar.
 * The constructor maps a long list of views to generically numbered fields, and the field
 * numbering does not follow the numbering in the parameter names, so the constructor is the
 * reference for which view each field is. A status callback and a school mode view model are held
 * behind abstract setters and plain getters.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.core.views.CustomButton;
import com.valsaro.core.views.CustomTextView;
import com.valsaro.core.views.CustomToolbar;
import com.valsaro.kids.fragments.StatusCallback;
import com.valsaro.kids.viewModel.SchoolModeViewModel;

public abstract class TabsScreenBinding extends ViewDataBinding {

    public final BottomButtonsLayout bottomButtons;

    public final CustomButton continueButton;

    public final ConstraintLayout contentLayout;

    public final View firstDivider;

    public final AppCompatCheckBox firstCheckBox;

    /**
     * firstGuideline and secondGuideline are included ImageCardBinding layouts, not Guideline
     * views; the real Guideline parameters get no fields.
     */
    public final ImageCardBinding firstGuideline;

    public final ImageCardBinding secondGuideline;

    public final View secondDivider;

    public final AppCompatCheckBox secondCheckBox;

    public final View thirdDivider;

    public final View fourthDivider;

    public final AppCompatCheckBox thirdCheckBox;

    public final AppCompatCheckBox fourthCheckBox;

    public final TabLayout tabLayout;

    public final TextInputEditText inputEditText;

    public final CustomTextView firstHeading;

    public final TextView firstLabel;

    public final TextView secondLabel;

    public final CustomTextView secondHeading;

    public final TextView thirdLabel;

    public final AppCompatCheckBox fifthCheckBox;

    public final CustomToolbar toolbar;

    public final AppCompatCheckBox sixthCheckBox;

    public final AppCompatCheckBox seventhCheckBox;
    /**
     * Backing field for getFragment, typed as the StatusCallback interface; null until assigned.
     */
    protected StatusCallback mFragment;

    /**
     * Backing field for getViewModel; its name differs from the accessor, so subclasses have to
     * write mSessionViewModel for the getter to see it.
     */
    protected SchoolModeViewModel mSessionViewModel;

    protected TabsScreenBinding(Object _bindingComponent, View _root, int _localFieldCount, BottomButtonsLayout bottomButtons, CustomButton continue_button, ConstraintLayout layout_tabs, View view_第一_divider, View view_第二_divider, AppCompatCheckBox checkbox_input_first, Guideline guideline_first_center, Guideline guideline_first_end, Guideline guideline_first_start, Guideline guideline_first_top, Guideline guideline_second_bottom, Guideline guideline_second_center, Guideline guideline_second_end, Guideline guideline_second_start, Guideline guideline_second_top, ImageCardBinding guideline_第一, ImageCardBinding guideline_第二, View view_第三_divider, AppCompatCheckBox checkbox_input_第二, TabItem tabItem, View view_第四_divider, TabItem tabItem_thing_trips_periods, View view_第六_divider, AppCompatCheckBox checkbox_input_第三, ConstraintLayout layout_tabs_header, View view_第五_divider, AppCompatCheckBox checkbox_input_第四, TabLayout tablayout_tabs_header, TextInputEditText input_tabs_phone_number, TextInputLayout input_layout_tabs_phone_number, TextView label_sub_first, TextView label_sub_second, TextView label_sub_third, CustomTextView tabs_first_title, TextView tabs_label_first, TextView tabs_label_second, CustomTextView tabs_second_title, TextView tabs_label_third, TextView tabs_label_fourth, TextView tabs_label_fifth, AppCompatCheckBox checkbox_input_第五, CustomToolbar toolbar, AppCompatCheckBox checkbox_input_第六, AppCompatCheckBox checkbox_input_第七) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomButtons = bottomButtons;
        this.continueButton = continue_button;
        this.contentLayout = layout_tabs;
        // firstDivider takes view_第一_divider, but secondDivider takes view_第三_divider,
        // thirdDivider view_第四_divider and fourthDivider view_第六_divider; view_第二_divider and
        // view_第五_divider get no fields.
        this.firstDivider = view_第一_divider;
        // Checkboxes line up with the parameter numbering: firstCheckBox is checkbox_input_first,
        // then checkbox_input_第二 through checkbox_input_第七 go to secondCheckBox through
        // seventhCheckBox in order.
        this.firstCheckBox = checkbox_input_first;
        this.firstGuideline = guideline_第一;
        this.secondGuideline = guideline_第二;
        this.secondDivider = view_第三_divider;
        this.secondCheckBox = checkbox_input_第二;
        this.thirdDivider = view_第四_divider;
        this.fourthDivider = view_第六_divider;
        this.thirdCheckBox = checkbox_input_第三;
        this.fourthCheckBox = checkbox_input_第四;
        // tabLayout is tablayout_tabs_header rather than layout_tabs_header, and inputEditText is
        // input_tabs_phone_number; its TextInputLayout and the TabItems get no fields.
        this.tabLayout = tablayout_tabs_header;
        this.inputEditText = input_tabs_phone_number;
        // firstHeading and secondHeading are the two tabs titles, and firstLabel to thirdLabel are
        // tabs_label_first to tabs_label_third; the fourth and fifth tabs labels and the label_sub
        // views get no fields.
        this.firstHeading = tabs_first_title;
        this.firstLabel = tabs_label_first;
        this.secondLabel = tabs_label_second;
        this.secondHeading = tabs_second_title;
        this.thirdLabel = tabs_label_third;
        this.fifthCheckBox = checkbox_input_第五;
        this.toolbar = toolbar;
        this.sixthCheckBox = checkbox_input_第六;
        this.seventhCheckBox = checkbox_input_第七;
    }

    public abstract void setFragment(@Nullable StatusCallback fragment);

    public StatusCallback getFragment() {
        return mFragment;
    }

    public abstract void setViewModel(@Nullable SchoolModeViewModel viewModel);

    public SchoolModeViewModel getViewModel() {
        return mSessionViewModel;
    }
}

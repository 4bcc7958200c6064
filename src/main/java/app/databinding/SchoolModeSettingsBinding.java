/*
 * Exposes the views of a schedule screen with per-day layouts, images and texts, a checkbox and a
 * footer. Of these it keeps only the checkbox, the footer layout, the bottom buttons and the title
 * text. It carries a UserModeViewModel in mViewModel and a ReportActions object in reportActions.
 * Each is set by an abstract setter that a subclass supplies and read back by a getter.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.kids.fragments.ReportActions;
import com.valsaro.kids.viewModel.UserModeViewModel;

public abstract class SchoolModeSettingsBinding extends ViewDataBinding {
    public final AppCompatCheckBox checkBox;
    public final ConstraintLayout layout;
    public final BottomButtonsLayout bottomButtons;
    public final TextView titleText;
    protected ReportActions reportActions;
    /**
     * Kept by position: checkbox becomes checkBox and footerLayount becomes layout. The other five
     * layouts, both guidelines, every image and tick, and every text except titleText are dropped.
     */
    protected SchoolModeSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatCheckBox checkbox, ConstraintLayout daysAnimatedLabel
        , ConstraintLayout daysLayout, ConstraintLayout footerLayount
        , ConstraintLayout sundayButton, ConstraintLayout thursdayButton
        , ConstraintLayout tuseButton, ConstraintLayout wednesdayButton
        , BottomButtonsLayout bottomButtons, Guideline leftGuide
        , Guideline rightGuide, ImageView fridayImage, ImageView fridayTick
        , ImageView mondayImage, ImageView mondayTick
        , ImageView saturdayImage, ImageView saturdaysTick, ImageView sundayImage
        , TextView checkboxLabel, TextView fridayText, TextView mondayText
        , TextView saturdayText, TextView titleText, TextView sundayText
        , TextView textDownArrow, TextView textButton, TextView textDays
        , TextView wednesdayTExt) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkbox;
        this.layout = footerLayount;
        this.bottomButtons = bottomButtons;
        this.titleText = titleText;
    }
    protected UserModeViewModel mViewModel;

    public abstract void setViewModel(UserModeViewModel viewModel);

    public UserModeViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * getActions returns reportActions, so an implementation has to store the actions there for
     * the getter to return them.
     */
    public abstract void setActions(ReportActions actions);

    public ReportActions getActions() {
        return reportActions;
    }
}

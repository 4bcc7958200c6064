/*
 * Binds a task schedule screen with tabs, switches, several checkboxes, texts, a toolbar and an
 * included image card, each kept under a numbered or generic public field. The constructor maps
 * task-specific parameter names onto those fields, so checkOne through checkSeven and textOne
 * through textFour must be traced through the constructor to find which view each one is. A
 * TaskScheduleViewModel and a FeedbackCallback are the bound variables, set through abstract
 * setters and returned by getters.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.core.views.CustomSwitchMaterial;
import com.valsaro.core.views.CustomTextView;
import com.valsaro.core.views.CustomToolbar;
import com.valsaro.kids.fragments.FeedbackCallback;
import com.valsaro.kids.viewModel.TaskScheduleViewModel;

public abstract class TabsBindingBase extends ViewDataBinding {
    public final BottomButtonsLayout bottomButtons;
    public final CustomSwitchMaterial switchOne;
    public final CustomSwitchMaterial switchTwo;
    public final ConstraintLayout container;
    public final View divider;
    public final AppCompatCheckBox checkOne;
    /**
     * Holds the binding of an included layout rather than a view, so the card's own views are
     * reached through this nested ImageCardBinding.
     */
    public final ImageCardBinding imageCard;
    public final View viewOne;
    public final AppCompatCheckBox checkTwo;
    public final View viewTwo;
    public final View viewThree;
    public final AppCompatCheckBox checkThree;
    public final ScrollView scrollView;
    public final AppCompatCheckBox checkFour;
    public final TabLayout tabLayout;
    public final CustomTextView textOne;
    public final TextView textTwo;
    public final CustomTextView textThree;
    public final TextView textFour;
    public final AppCompatCheckBox checkFive;
    public final CustomToolbar toolbar;
    public final AppCompatCheckBox checkSix;
    public final AppCompatCheckBox checkSeven;
    protected TaskScheduleViewModel mViewModel;
    protected FeedbackCallback mFragment;

    protected TabsBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        BottomButtonsLayout bottomButtons, CustomSwitchMaterial infoOne, CustomSwitchMaterial infoTwo,
        ConstraintLayout loopOne, View milestoneDivider, View viewDivider,
        AppCompatCheckBox checkmarkYes, Guideline endGuidLine, Guideline loopTwo, Guideline loopThree,
        Guideline loopFour, Guideline milestoneVerticalLine, Guideline startAudioDivider,
        Guideline startDivider, ImageCardBinding imageCard, View milestoneAddLine,
        AppCompatCheckBox nyCartPast, TabItem nyCatrActive, View passtUserProfileLayout,
        TabItem passtUserStickiLayout, View pastDivider,
        AppCompatCheckBox recentAddedDivider, ScrollView rootCustomTask, View setupTab,
        AppCompatCheckBox taskAudioPlay, TabLayout taskDetails, CustomTextView taskDescription,
        TextView taskFreqval, TextView taskLabel, TextView taskSublabel, TextView taskSubTitle,
        TextView taskHeader, TextView taskFooter, CustomTextView taskRecentMilestoneVal, TextView taskName,
        TextView taskNumberVal, AppCompatCheckBox taskPointCheck, CustomToolbar taskToolbar,
        AppCompatCheckBox taskView, AppCompatCheckBox title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomButtons = bottomButtons;
        this.switchOne = infoOne;
        this.switchTwo = infoTwo;
        // container is the ConstraintLayout passed as loopOne, and divider is milestoneDivider.
        this.container = loopOne;
        this.divider = milestoneDivider;
        // Checkboxes in order: checkOne is checkmarkYes, checkTwo is nyCartPast, checkThree is
        // recentAddedDivider, checkFour is taskAudioPlay, checkFive is taskPointCheck, checkSix is
        // taskView and checkSeven is the AppCompatCheckBox passed as title.
        this.checkOne = checkmarkYes;
        this.imageCard = imageCard;
        // viewOne is milestoneAddLine, viewTwo is passtUserProfileLayout and viewThree is
        // pastDivider.
        this.viewOne = milestoneAddLine;
        this.checkTwo = nyCartPast;
        this.viewTwo = passtUserProfileLayout;
        this.viewThree = pastDivider;
        this.checkThree = recentAddedDivider;
        // scrollView is rootCustomTask, and tabLayout is the TabLayout passed as taskDetails.
        this.scrollView = rootCustomTask;
        this.checkFour = taskAudioPlay;
        this.tabLayout = taskDetails;
        // textOne and textThree are CustomTextViews, taskDescription and taskRecentMilestoneVal;
        // textTwo is taskFreqval and textFour is taskName.
        this.textOne = taskDescription;
        this.textTwo = taskFreqval;
        this.textThree = taskRecentMilestoneVal;
        this.textFour = taskName;
        this.checkFive = taskPointCheck;
        // toolbar is the CustomToolbar passed as taskToolbar.
        this.toolbar = taskToolbar;
        this.checkSix = taskView;
        this.checkSeven = title;
    }

    public abstract void setFragment(FeedbackCallback fragment);

    /**
     * Returns mFragment, which is null until a subclass assigns it.
     */
    public FeedbackCallback getFragment() {
        return mFragment;
    }

    public abstract void setViewModel(TaskScheduleViewModel viewModel);

    /**
     * Returns mViewModel, which is null until a subclass assigns it.
     */
    public TaskScheduleViewModel getViewModel() {
        return mViewModel;
    }

}

/*
 * Exposes the views of a screen with two radio buttons in a group, a toolbar and bottom buttons,
 * and carries a ChooseYourWatchViewModel and a ChooseWatchCallbacks listener. Subclasses implement
 * both setters. The getters read mViewModel and fragment, which start as null here.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.core.views.CustomToolbar;
import com.valsaro.kids.fragments.ChooseWatchCallbacks;
import com.valsaro.kids.viewModel.ChooseYourWatchViewModel;

public abstract class ChildSettingsBinding extends ViewDataBinding {
    public final BottomButtonsLayout bottomButtons;
    public final RadioButton radiobuttonWatchNew;
    public final RadioButton radiobuttonWatchOld;
    public final RadioGroup radiogoupWatch;
    public final CustomToolbar toolbar;
    protected ChooseWatchCallbacks fragment;
    /**
     * Views map by position: firstRadioButton becomes radiobuttonWatchNew and secondRadioButton
     * becomes radiobuttonWatchOld. rootLayout, both guidelines and both label texts are taken but
     * not kept.
     */
    protected ChildSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout, BottomButtonsLayout bottomButtons
        , Guideline guideBottom, Guideline guideTop
        , RadioButton firstRadioButton, RadioButton secondRadioButton
        , RadioGroup radioGroup, TextView radioButtonLabelTwo
        , TextView radioButtonLabelOne, CustomToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomButtons = bottomButtons;
        this.radiobuttonWatchNew = firstRadioButton;
        this.radiobuttonWatchOld = secondRadioButton;
        this.radiogoupWatch = radioGroup;
        this.toolbar = toolbar;
    }
    /**
     * Only getViewModel reads this field; it stays null unless a subclass's setViewModel assigns
     * it.
     */
    protected ChooseYourWatchViewModel mViewModel;

    public abstract void setViewModel(ChooseYourWatchViewModel viewModel);

    public ChooseYourWatchViewModel getViewModel() {
        return mViewModel;
    }
    public abstract void setFragment(ChooseWatchCallbacks fragment);

    public ChooseWatchCallbacks getFragment() {
        return fragment;
    }
}

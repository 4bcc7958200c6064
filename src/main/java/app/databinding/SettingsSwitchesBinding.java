/*
 * Base binding for a settings screen with nine switches, a toolbar and many texts and spacer
 * views. The constructor keeps the nine CustomSwitchMaterial arguments in order as switchOne to
 * switchNine, keeps extraView5, and stores the toolbar argument as buttonLayout. A
 * NotificationSettingsViewModel and an OnboardingNavigator sit in protected fields that only the
 * subclass's abstract setters fill.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.fragments.OnboardingNavigator;
import com.valsaro.core.viewModel.NotificationSettingsViewModel;
import com.valsaro.core.views.CustomSwitchMaterial;
import com.valsaro.core.views.CustomToolbar;

public abstract class SettingsSwitchesBinding extends ViewDataBinding {
    /**
     * The switches follow argument order: the first CustomSwitchMaterial passed becomes switchOne
     * and the ninth becomes switchNine. Because all nine share one type, a reordered call still
     * compiles and silently rebinds them.
     */
    public final CustomSwitchMaterial switchOne;

    public final CustomSwitchMaterial switchTwo;

    public final CustomSwitchMaterial switchThree;

    public final CustomSwitchMaterial switchFour;

    public final CustomSwitchMaterial switchFive;

    public final CustomSwitchMaterial switchSix;

    public final CustomSwitchMaterial switchSeven;

    public final CustomSwitchMaterial switchEight;

    public final CustomSwitchMaterial switchNine;

    /**
     * This is the sixteenth view argument: two extra views, nine switches, two more extra views
     * and two guidelines come before it. It is the only extraView argument kept as a field.
     */
    public final View extraView5;

    /**
     * Holds the CustomToolbar passed as toolbar, under the name buttonLayout. The qualified type
     * is the same as the imported CustomToolbar.
     */
    public final com.valsaro.core.views.CustomToolbar buttonLayout;

    /**
     * Null until an implementation of setViewModel assigns it. getViewModel returns it.
     */
    protected NotificationSettingsViewModel viewModel;

    /**
     * Holds an OnboardingNavigator. setFragment's implementation fills it and getFragment reads
     * it.
     */
    protected OnboardingNavigator fragment;

    /**
     * Takes 43 view arguments after _localFieldCount, matched only by position: 2 views, 9
     * switches, 2 views, 2 guidelines, 2 views, a text, a view, a NestedScrollView named
     * extraDetailText, 2 views, 18 texts, the toolbar and 2 views.
     */
    protected SettingsSwitchesBinding(Object _bindingComponent, View _root,
                                      int _localFieldCount, View extraView1, View extraView2, 
                                      CustomSwitchMaterial switchOne, 
                                      CustomSwitchMaterial switchTwo, 
                                      CustomSwitchMaterial switchThree, 
                                      CustomSwitchMaterial switchFour, 
                                      CustomSwitchMaterial switchFive, 
                                      CustomSwitchMaterial switchSix, 
                                      CustomSwitchMaterial switchSeven, 
                                      CustomSwitchMaterial switchEight, 
                                      CustomSwitchMaterial switchNine, 
                                      View extraView3, 
                                      View extraView4, 
                                      Guideline endGuideline, 
                                      Guideline startGuideline, 
                                      View extraView5, 
                                      View extraView6, 
                                      TextView extraText1, 
                                      View extraView7, 
                                      NestedScrollView extraDetailText, 
                                      View extraView8, 
                                      View extraView9, 
                                      TextView extraText2, 
                                      TextView extraText3, 
                                      TextView extraText4, 
                                      TextView extraText5, 
                                      TextView extraText6, 
                                      TextView extraText7, 
                                      TextView extraText8, 
                                      TextView extraText9, 
                                      TextView extraText10, 
                                      TextView extraText11, 
                                      TextView extraText12, 
                                      TextView extraText13, 
                                      TextView extraText14, 
                                      TextView extraText15, 
                                      TextView extraText16, 
                                      TextView extraText17, 
                                      TextView extraText18, 
                                      TextView extraText19, 
                                      CustomToolbar toolbar, 
                                      View extraView10, View extraView11) {
        // ViewDataBinding keeps the root for getRoot(). Every final field below must be assigned
        // here exactly once.
        super(_bindingComponent, _root, _localFieldCount);
        this.switchOne = switchOne;
        this.switchTwo = switchTwo;
        this.switchThree = switchThree;
        this.switchFour = switchFour;
        this.switchFive = switchFive;
        this.switchSix = switchSix;
        this.switchSeven = switchSeven;
        this.switchEight = switchEight;
        this.switchNine = switchNine;
        this.extraView5 = extraView5;
        this.buttonLayout = toolbar;
    }

    public abstract void setViewModel(NotificationSettingsViewModel viewModel);

    public NotificationSettingsViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setFragment(OnboardingNavigator fragment);

    public OnboardingNavigator getFragment() {
        return fragment;
    }
}

/*
 * Binds a parental-controls screen with many switches, dividers, section views and texts, each
 * exposed under a numbered public name such as switchOne or textSix. The constructor maps
 * descriptively named parameters onto those numbered fields, so the numbering does not follow the
 * parameter names; for example, textTen comes from the parameter textTwelve. A
 * ParentalControlsViewModel and a LocationActions object are the bound variables. Subclasses store
 * them through setViewModel and setActions, and the getters return them.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.fragments.LocationActions;
import com.valsaro.core.viewModel.ParentalControlsViewModel;
import com.valsaro.core.views.CustomSwitchMaterial;
import com.valsaro.core.views.CustomToolbar;

public abstract class SwitchSettingsBindingBase extends ViewDataBinding {
    public final View dividerOne;
    public final View dividerTwo;
    public final View dividerThree;
    public final CustomSwitchMaterial switchOne;
    public final CustomSwitchMaterial switchTwo;
    public final CustomSwitchMaterial switchThree;
    public final CustomSwitchMaterial switchFour;
    public final CustomSwitchMaterial switchFive;
    public final CustomSwitchMaterial switchSix;
    public final CustomSwitchMaterial switchSeven;
    public final CustomSwitchMaterial switchEight;
    public final CustomSwitchMaterial switchNine;
    public final View sectionOne;
    public final View sectionTwo;
    public final View sectionThree;
    public final View sectionFour;
    public final View sectionFive;
    public final NestedScrollView scrollView;
    public final View footerDivider;
    public final TextView textOne;
    public final TextView textTwo;
    public final TextView textThree;
    public final TextView textFour;
    public final TextView textFive;
    public final TextView textSix;
    public final TextView textSeven;
    public final TextView textEight;
    public final TextView textNine;
    public final TextView textTen;
    public final TextView textEleven;
    public final TextView textTwelve;
    public final TextView textThirteen;
    public final TextView textFourteen;
    public final TextView textFifteen;
    public final TextView textSixteen;
    public final CustomToolbar toolbar;
    protected ParentalControlsViewModel viewModel;
    protected LocationActions fragment;

    protected SwitchSettingsBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        View divider, View geoFencingDivider, View callerNameDivider, View batteryDivider,
        CustomSwitchMaterial geoFencing, CustomSwitchMaterial callerName, CustomSwitchMaterial battery,
        CustomSwitchMaterial trustedNumberOne, CustomSwitchMaterial trustedNumberTwo,
        CustomSwitchMaterial trustedNumberThree, CustomSwitchMaterial trustedNumberFour,
        CustomSwitchMaterial googleWebPort, CustomSwitchMaterial sms, View groupChatDivider,
        View sectionDivider, View geoFencingSectionDivider, View callSection, View trustedContactSection,
        NestedScrollView scrollView, View footerDivider, TextView textOne, TextView textTwo,
        TextView textThree, TextView textFour, TextView textFive, TextView callerNameDescription,
        TextView googleWebAdds, TextView googleWebAddsLine,
        TextView batteryDescription, TextView groupChatLevel, TextView link, TextView textTwelve,
        TextView geoFencingBody, TextView batteryLabel, TextView textSixteen, TextView textSeventeen,
        TextView baseUrl, TextView trustedNumberOneLine, CustomToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        // The three divider fields take divider, geoFencingDivider and callerNameDivider, in that
        // order.
        this.dividerOne = divider;
        this.dividerTwo = geoFencingDivider;
        this.dividerThree = callerNameDivider;
        // Switches are numbered in parameter order: one to three are geoFencing, callerName and
        // battery; four to seven are the four trustedNumber switches; eight is googleWebPort and
        // nine is sms.
        this.switchOne = geoFencing;
        this.switchTwo = callerName;
        this.switchThree = battery;
        this.switchFour = trustedNumberOne;
        this.switchFive = trustedNumberTwo;
        this.switchSix = trustedNumberThree;
        this.switchSeven = trustedNumberFour;
        this.switchEight = googleWebPort;
        this.switchNine = sms;
        // sectionOne to sectionFive are, in order, groupChatDivider, sectionDivider,
        // geoFencingSectionDivider, callSection and trustedContactSection.
        this.sectionOne = groupChatDivider;
        this.sectionTwo = sectionDivider;
        this.sectionThree = geoFencingSectionDivider;
        this.sectionFour = callSection;
        this.sectionFive = trustedContactSection;
        this.scrollView = scrollView;
        this.footerDivider = footerDivider;
        // textOne to textFive keep their parameter names; from textSix on, the numbering continues
        // over differently named views.
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        // textSix to textNine are callerNameDescription, batteryDescription, groupChatLevel and
        // link.
        this.textSix = callerNameDescription;
        this.textSeven = batteryDescription;
        this.textEight = groupChatLevel;
        this.textNine = link;
        // The parameter named textTwelve lands in the textTen field, while the textTwelve field
        // below receives batteryLabel. Go by the field names, not the parameter names, when
        // reaching these views.
        this.textTen = textTwelve;
        this.textEleven = geoFencingBody;
        this.textTwelve = batteryLabel;
        // textThirteen is textSixteen, textFourteen is textSeventeen, textFifteen is baseUrl and
        // textSixteen is trustedNumberOneLine, each offset from its parameter name.
        this.textThirteen = textSixteen;
        this.textFourteen = textSeventeen;
        this.textFifteen = baseUrl;
        this.textSixteen = trustedNumberOneLine;
        this.toolbar = toolbar;
    }

    public abstract void setActions(LocationActions actions);

    /**
     * The LocationActions value is kept in the field named fragment; it is null until a subclass
     * sets it.
     */
    public LocationActions getActions() {
        return fragment;
    }

    public abstract void setViewModel(ParentalControlsViewModel viewModel);

    public ParentalControlsViewModel getViewModel() {
        // Returns viewModel, which is null until a subclass sets it.
        return viewModel;
    }

}

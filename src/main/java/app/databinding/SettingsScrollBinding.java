/*
 * Gives typed access to a scrolling settings screen and carries a FamilyGroupViewModel and an
 * ActionEventListener. The screen has two images, a title and subtitle, several text views, a
 * switch, a toolbar and two plain views. Both setters are abstract for a concrete subclass.
 * getFragment returns the field named fragment and getViewModel returns mViewModel, each null
 * until assigned.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SettingsScrollBinding extends ViewDataBinding {

    protected SettingsScrollBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Guideline guideline
        , androidx.constraintlayout.widget.Guideline guideline2
        , com.valsaro.core.views.CustomImage iconImage
        , com.valsaro.core.views.CustomImage itemImage, android.view.View divider
        , android.widget.ScrollView scrollView, com.valsaro.core.views.CustomTextView title
        , com.valsaro.core.views.CustomTextView subtitle, com.valsaro.core.views.CustomTextView text1
        , com.valsaro.core.views.CustomTextView text2, com.valsaro.core.views.CustomTextView text3
        , com.valsaro.core.views.CustomTextView text4, com.valsaro.core.views.CustomTextView text5
        , com.valsaro.core.views.CustomTextView text6, com.valsaro.core.views.CustomTextView text7
        , com.valsaro.core.views.CustomSwitchMaterial darkSwitch
        , com.valsaro.core.views.CustomToolbar toolbar, android.view.View view2
        , android.view.View view3, android.view.View view4) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.itemImage = itemImage;
        // Some parameters are stored under different names: divider becomes loadingSpinner, text3
        // becomes line3Text and darkSwitch becomes notifySwitch. Search by field name when tracing
        // a view.
        this.loadingSpinner = divider;
        this.title = title;
        this.subtitle = subtitle;
        this.line3Text = text3;
        // text4 to text7, view2 and view3 keep their parameter names.
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
        this.text7 = text7;
        this.notifySwitch = darkSwitch;
        this.toolbar = toolbar;
        this.view2 = view2;
        this.view3 = view3;
    }
    /**
     * All fields are final and set only in the constructor, so the view a field points to cannot
     * be replaced after the binding is built.
     */
    public final com.valsaro.core.views.CustomImage iconImage;
    public final com.valsaro.core.views.CustomImage itemImage;
    public final android.view.View loadingSpinner;
    public final com.valsaro.core.views.CustomTextView title;
    public final com.valsaro.core.views.CustomTextView subtitle;
    public final com.valsaro.core.views.CustomTextView line3Text;
    public final com.valsaro.core.views.CustomTextView text4;
    public final com.valsaro.core.views.CustomTextView text5;
    public final com.valsaro.core.views.CustomTextView text6;
    public final com.valsaro.core.views.CustomTextView text7;
    public final com.valsaro.core.views.CustomSwitchMaterial notifySwitch;
    public final com.valsaro.core.views.CustomToolbar toolbar;
    public final android.view.View view2;
    public final android.view.View view3;
    protected com.valsaro.core.viewModel.FamilyGroupViewModel mViewModel;
    /**
     * This listener field is named fragment, without the m prefix that mViewModel uses, so both
     * spellings appear in this class.
     */
    protected com.valsaro.core.fragments.ActionEventListener fragment;

    public abstract void setFragment(com.valsaro.core.fragments.ActionEventListener Fragment);

    public com.valsaro.core.fragments.ActionEventListener getFragment() {
        return fragment;
    }
    public abstract void setViewModel(com.valsaro.core.viewModel.FamilyGroupViewModel viewModel);

    public com.valsaro.core.viewModel.FamilyGroupViewModel getViewModel() {
        return mViewModel;
    }
}

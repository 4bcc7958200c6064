/*
 * Binds a group settings form whose public fields are a bottom button bar, a name input, an error
 * text, a divider, a radio group and a toolbar. A GroupViewModel and a SurveyListener are its
 * bound variables. Subclasses implement setViewModel and setFragment to store them, and the
 * getters return what was stored.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valsaro.core.fragments.SurveyListener;
import com.valsaro.core.viewModel.GroupViewModel;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.core.views.CustomToolbar;

public abstract class SettingsBindingBase extends ViewDataBinding {
    public final BottomButtonsLayout bottomButtons;
    public final TextInputEditText editText;
    public final TextView titleView;
    public final View divider;
    public final RadioGroup radioGroup1;
    public final CustomToolbar toolbar;
    protected GroupViewModel viewModel;
    protected SurveyListener fragment;

    protected SettingsBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        BottomButtonsLayout bottomButtons, TextInputEditText groupNameInput, ImageView iconView,
        TextView textMain, TextView textSecondary, TextView errorText, View divider,
        RadioButton radioButton1, RadioButton radioButton2, RadioButton radioButton3,
        RadioGroup radioGroup, NestedScrollView rootLayout, TextInputLayout textInput,
        CustomToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomButtons = bottomButtons;
        this.editText = groupNameInput;
        // titleView is the TextView passed as errorText, not textMain or textSecondary; editText
        // is groupNameInput and radioGroup1 is radioGroup.
        this.titleView = errorText;
        this.divider = divider;
        this.radioGroup1 = radioGroup;
        this.toolbar = toolbar;
    }

    public abstract void setFragment(SurveyListener fragment);

    /**
     * Returns the SurveyListener held in the fragment field; it is null until a subclass assigns
     * it.
     */
    public SurveyListener getFragment() {
        return fragment;
    }

    public abstract void setViewModel(GroupViewModel viewModel);

    /**
     * Same contract for viewModel: null until a subclass assigns it.
     */
    public GroupViewModel getViewModel() {
        return viewModel;
    }

}

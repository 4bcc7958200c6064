/*
 * Abstract binding for a settings form with two spinners, four text input layouts, a checkbox and
 * three buttons, exposing those views as fields. A developer-settings view model is held through
 * an abstract setter and a getter over mViewModel. Several field names differ from the layout
 * names they come from, so the constructor is the place to check which view a field refers to.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.valsaro.core.viewModel.DeveloperSettingsViewModel;

public abstract class FormSpinnerBinding extends ViewDataBinding {

    public final Button firstButton;

    public final CheckBox checkBox;

    public final TextInputLayout firstInputLayout;

    public final Spinner firstSpinner;

    public final Button clearDataButton;

    public final Button thirdButton;

    public final Spinner secondSpinner;

    public final ConstraintLayout container;

    public final TextInputLayout secondInputLayout;

    public final TextInputLayout thirdInputLayout;

    public final TextInputLayout fourthInputLayout;

    protected FormSpinnerBinding(Object _bindingComponent, View _root, int _localFieldCount, Button action_button_fifth, CheckBox checkbox, TextInputLayout first_input_layout, TextView first_label, Spinner spinner_first, TextView spinner_label_first, TextView spinner_label_second, Button second_button, LinearLayout container, Button second_table_button, Spinner spinner_second, TextView spinner_third_label, ConstraintLayout layout_spinners, TextInputLayout second_input_layout, TextInputLayout third_input_layout, TextInputLayout fourth_input_layout) {
        super(_bindingComponent, _root, _localFieldCount);
        // firstButton takes action_button_fifth, clearDataButton takes second_button and
        // thirdButton takes second_table_button; the LinearLayout named container gets no field,
        // while the container field holds layout_spinners.
        this.firstButton = action_button_fifth;
        this.checkBox = checkbox;
        this.firstInputLayout = first_input_layout;
        this.firstSpinner = spinner_first;
        this.clearDataButton = second_button;
        this.thirdButton = second_table_button;
        this.secondSpinner = spinner_second;
        this.container = layout_spinners;
        this.secondInputLayout = second_input_layout;
        this.thirdInputLayout = third_input_layout;
        this.fourthInputLayout = fourth_input_layout;
    }

    /**
     * Declared after the constructor but still a plain field, null until a subclass assigns it;
     * getViewModel returns it as is.
     */
    protected DeveloperSettingsViewModel mViewModel;

    public abstract void setViewModel(@Nullable DeveloperSettingsViewModel viewModel);

    public DeveloperSettingsViewModel getViewModel() {
        return mViewModel;
    }
}

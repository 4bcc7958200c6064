/*
 * Abstract holder for a date and time picker screen that exposes three buttons, the date and time
 * pickers and three text views as public final fields. Two protected fields carry the bound
 * objects: mFragment holds a StepsTabCallbacks and mViewModel a ScheduleDateTimeViewModel. A
 * subclass implements both setters. The getters only return the fields, so they read null until a
 * subclass has stored a value.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.valsaro.kids.fragments.StepsTabCallbacks;
import com.valsaro.kids.viewModel.ScheduleDateTimeViewModel;

public abstract class DateTimePickerBinding extends ViewDataBinding {

    public final Button firstButton;

    public final Button secondButton;

    public final Button thirdButton;

    public final DatePicker datePicker;

    public final TextView firstText;

    public final TextView secondText;

    public final TimePicker timePicker;

    public final TextView textView;

    protected StepsTabCallbacks mFragment;

    protected ScheduleDateTimeViewModel mViewModel;

    protected DateTimePickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button firstButton, Button secondButton, Button thirdButton, DatePicker datePicker,
        Guideline guideline2, Guideline guideline3, TextView guideline6, TextView textView11,
        TextView textView12, TimePicker timePicker) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = guideline6;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.datePicker = datePicker;
        this.firstText = textView11;
        this.secondText = textView12;
        this.timePicker = timePicker;
    }

    /**
     * Implementations store the argument in mFragment, the field getListener returns; nothing in
     * this class checks it for null.
     */
    public abstract void setListener(StepsTabCallbacks listener);

    public StepsTabCallbacks getListener() {
        return mFragment;
    }

    public abstract void setViewModel(ScheduleDateTimeViewModel viewModel);

    public ScheduleDateTimeViewModel getViewModel() {
        return mViewModel;
    }
}

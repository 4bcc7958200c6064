/*
 * Abstract base for a time-picker screen that keeps three buttons, three text views and a
 * TimePicker as public final fields. It carries a HighlightsPageActions and a DurationViewModel as
 * bindable variables. Subclasses implement both setters, and the getters read the fields back.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.valsaro.kids.fragments.HighlightsPageActions;
import com.valsaro.kids.viewModel.DurationViewModel;

public abstract class TimePickerBinding extends ViewDataBinding {

    @NonNull
    public final Button buttonFirst;

    @NonNull
    public final Button buttonSecond;

    @NonNull
    public final Button buttonThird;

    @NonNull
    public final TextView textFirst;

    @NonNull
    public final TextView textSecond;

    @NonNull
    public final TextView textThird;

    @NonNull
    public final TimePicker timePicker;

    @Bindable
    protected HighlightsPageActions fragment;

    @Bindable
    protected DurationViewModel viewModel;

    /**
     * The two guidelines and textDetails are taken for ordering only.
     */
    protected TimePickerBinding(Object _bindingComponent, View _root, int _localFieldCount, Button button, Button buttonDelete, Button buttonSave, Guideline guideLinePosition, Guideline guideLineRight, TextView textDetails, TextView textFooter, TextView textView, TextView textViewTwo, TimePicker timePicker) {
        super(_bindingComponent, _root, _localFieldCount);
        // The buttons keep their positional order: button, buttonDelete and buttonSave become the
        // first, second and third button.
        this.buttonFirst = button;
        this.buttonSecond = buttonDelete;
        this.buttonThird = buttonSave;
        // The text fields start at textFooter: textFooter, textView and textViewTwo become the
        // first, second and third text.
        this.textFirst = textFooter;
        this.textSecond = textView;
        this.textThird = textViewTwo;
        this.timePicker = timePicker;
    }

    public abstract void setFragment(@Nullable HighlightsPageActions highlightsPageActions);

    public HighlightsPageActions getFragment() {
        return fragment;
    }

    public abstract void setViewModel(@Nullable DurationViewModel durationViewModel);

    public DurationViewModel getViewModel() {
        return viewModel;
    }

}

/*
 * Declares the views and the view model slot for a layout with a text input field, a title, a
 * subtitle and a toolbar. A subclass passes five views, and three are kept: the input layout and
 * the subtitle text are not stored. The view model field is not marked bindable, and getViewModel
 * returns only what a subclass setViewModel wrote into it.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valsaro.core.views.CustomToolbar;
import com.valsaro.kids.viewModel.EditPresetMessageViewModel;

public abstract class TextInputBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextInputEditText inputField;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final CustomToolbar toolbar;
    // variables
    @Nullable
    protected EditPresetMessageViewModel viewModel;

    protected TextInputBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, @NonNull TextInputEditText inputField
            , @NonNull TextInputLayout inputLayout
            , @NonNull TextView titleText
            , @NonNull TextView subtitleText
            , @NonNull CustomToolbar toolbar
    ) {
        // localFieldCount sets how many observables a subclass may register.
        super(bindingComponent, root, localFieldCount);
        this.inputField = inputField;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    /**
     * Sets the viewModel this layout is using
     *
     * @param viewModel The viewModel to use
     */
    public abstract void setViewModel(@Nullable EditPresetMessageViewModel viewModel);

    public EditPresetMessageViewModel getViewModel() {
        return viewModel;
    }
}

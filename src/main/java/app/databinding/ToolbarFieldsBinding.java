/*
 * Declares the views and two bindable variables for a layout with a divider, six text views and a
 * toolbar. A subclass passes fourteen views, and eight are kept as fields: the six spacer views
 * are accepted but not stored. The callbacks object set through setCallbacks is held in the field
 * named fragment, and getCallbacks reads that same field.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.views.CustomTextView;
import com.valsaro.core.views.CustomToolbar;
import com.valsaro.kids.fragments.ViewCallbacks;
import com.valsaro.kids.viewModel.LocationRateViewModel;

public abstract class ToolbarFieldsBinding extends ViewDataBinding {

    // views
    @NonNull
    public final View divider;
    @NonNull
    public final CustomTextView firstText;
    @NonNull
    public final CustomTextView secondText;
    @NonNull
    public final CustomTextView thirdText;
    @NonNull
    public final CustomTextView fourthText;
    @NonNull
    public final CustomTextView fifthText;
    @NonNull
    public final TextView sixthText;
    @NonNull
    public final CustomToolbar toolbar;
    // variables
    @Bindable
    protected ViewCallbacks fragment;
    @Bindable
    protected LocationRateViewModel viewModel;

    /**
     * The spacers come last in the argument list, so a subclass must pass the stored views first
     * and in this exact order.
     */
    protected ToolbarFieldsBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, @NonNull View divider
            , @NonNull CustomTextView firstText
            , @NonNull CustomTextView secondText
            , @NonNull CustomTextView thirdText
            , @NonNull CustomTextView fourthText
            , @NonNull CustomTextView fifthText
            , @NonNull TextView sixthText
            , @NonNull CustomToolbar toolbar
            , @NonNull View spacer1
            , @NonNull View spacer2
            , @NonNull View spacer3
            , @NonNull View spacer4
            , @NonNull View spacer5
            , @NonNull View spacer6
    ) {
        super(bindingComponent, root, localFieldCount);
        this.divider = divider;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.toolbar = toolbar;
    }

    /**
     * Sets the fragment this layout is using
     *
     * @param fragment The fragment to use
     */
    public abstract void setCallbacks(@Nullable ViewCallbacks callbacks);

    public ViewCallbacks getCallbacks() {
        return fragment;
    }

    /**
     * Sets the viewModel this layout is using
     *
     * @param viewModel The viewModel to use
     */
    public abstract void setViewModel(@Nullable LocationRateViewModel viewModel);

    /**
     * Returns null until a subclass stores a view model.
     */
    public LocationRateViewModel getViewModel() {
        return viewModel;
    }
}

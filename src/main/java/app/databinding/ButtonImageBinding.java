/*
 * Abstract binding for a layout with a button, a divider line and a details container, holding a
 * cancel view model that the subclass's setViewModel stores and getViewModel returns.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.viewModel.CancelViewModel;
import com.valsaro.core.views.CustomButton;

public abstract class ButtonImageBinding extends ViewDataBinding {

    public final CustomButton button;

    public final View divider;

    public final ConstraintLayout container;
    protected CancelViewModel viewModel;

    protected ButtonImageBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomButton button, AppCompatImageView icon, AppCompatTextView secondary_label, AppCompatTextView title_label, View line_divider, ConstraintLayout layout_details) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        // divider is the view passed as line_divider and container the one passed as
        // layout_details; the icon and the two labels get no fields.
        this.divider = line_divider;
        this.container = layout_details;
    }

    public abstract void setViewModel(@Nullable CancelViewModel viewModel);

    public CancelViewModel getViewModel() {
        return viewModel;
    }
}

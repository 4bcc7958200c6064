/*
 * Abstract holder for a panel layout: its constructor hands the binding arguments to
 * ViewDataBinding and keeps four of the views as public final fields for direct access. A subclass
 * supplies setViewModel, and getViewModel returns the protected viewModel field, which stays null
 * until a subclass fills it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.valsaro.kids.viewModel.KidsMapViewModel;

public abstract class ConstraintPanelBinding extends ViewDataBinding {

    public final ConstraintLayout layout;

    public final ImageView image;

    public final View divider;

    public final ConstraintLayout contentLayout;

    protected KidsMapViewModel viewModel;

    protected ConstraintPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout layout, Guideline guideline2, Guideline guideline3, ImageView image,
        View divider, ConstraintLayout contentLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layout = layout;
        this.image = image;
        this.divider = divider;
        this.contentLayout = contentLayout;
    }

    /**
     * Each concrete subclass decides how the view model is stored and whether setting it schedules
     * a rebind.
     */
    public abstract void setViewModel(KidsMapViewModel viewModel);

    public KidsMapViewModel getViewModel() {
        return viewModel;
    }
}

/*
 * Declares the view references and the two variables of a toolbar screen driven by an
 * AssignKidToContactViewModel. Subclasses supply the views through the constructor and implement
 * setViewModel and setListener. Those setters fill mViewModel and mFragment, which getViewModel
 * and getListener read back.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.core.fragments.SheetActions;
import com.valsaro.core.viewModel.AssignKidToContactViewModel;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.core.views.CustomToolbar;

public abstract class ToolbarBaseBinding extends ViewDataBinding {

    public final View loadingSpinner;
    public final BottomButtonsLayout bottomButtons;
    @Nullable
    protected AssignKidToContactViewModel mViewModel;
    @Nullable
    protected SheetActions mFragment;
    public final TextView titleV;
    public final CustomToolbar toolbarView;

    /**
     * Arguments are stored as follows: bottomButtonsLayout becomes bottomButtons, divider becomes
     * loadingSpinner, titleView becomes titleV and toolbar becomes toolbarView.
     */
    protected ToolbarBaseBinding(Object bindingComponent, View view, int localFieldCount, BottomButtonsLayout bottomButtonsLayout,
                                 Guideline headerEndGuideline, Guideline headerStartGuideline, View divider,
                                 RecyclerView bottomButtons, TextView extraText, TextView titleView, CustomToolbar toolbar) {
        super(bindingComponent, view, localFieldCount);
        this.bottomButtons = bottomButtonsLayout;
        this.loadingSpinner = divider;
        this.titleV = titleView;
        this.toolbarView = toolbar;
    }

    public abstract void setViewModel(@Nullable AssignKidToContactViewModel assignKidToContactViewModel);

    public AssignKidToContactViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setListener(@Nullable SheetActions listener);

    /**
     * Returns the SheetActions held in mFragment, or null until a subclass stores one.
     */
    public SheetActions getListener() {
        return mFragment;
    }
}

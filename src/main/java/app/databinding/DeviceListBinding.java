/*
 * Base binding for a list screen with a RecyclerView, three buttons, a floating button, a title
 * and a few plain views. The constructor renames most of its arguments: firstButton, secondButton
 * and thirdButton become buttonBack, buttonCancel and buttonSave; addButton becomes closeButton;
 * emptyView becomes loadingSpinner; and deviceList becomes recyclerView. A PresetMessageViewModel
 * slot is set only through the subclass's setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.core.views.CustomButton;
import com.valsaro.core.views.CustomConstraintLayout;
import com.valsaro.core.views.CustomFabButton;
import com.valsaro.kids.viewModel.PresetMessageViewModel;

public abstract class DeviceListBinding extends ViewDataBinding {
    public final CustomConstraintLayout container;

    public final CustomButton buttonBack;

    public final CustomButton buttonCancel;

    public final CustomButton buttonSave;

    /**
     * The CustomFabButton passed as addButton.
     */
    public final CustomFabButton closeButton;

    /**
     * Typed View and filled from the emptyView argument.
     */
    public final View loadingSpinner;

    public final RecyclerView recyclerView;

    public final TextView titleText;

    /**
     * fourthView and sixthView are the last two arguments and keep their argument names.
     */
    public final View fourthView;

    public final View sixthView;

    /**
     * Null until an implementation of setViewModel assigns it. getViewModel returns it.
     */
    protected PresetMessageViewModel viewModel;

    protected DeviceListBinding(Object _bindingComponent, View _root,
                                int _localFieldCount, CustomConstraintLayout container, 
                                CustomButton firstButton, 
                                CustomButton secondButton, 
                                CustomButton thirdButton, 
                                CustomFabButton addButton, 
                                View emptyView, 
                                RecyclerView deviceList, 
                                TextView titleText, 
                                TextView countText, 
                                TextView emptyText, 
                                View fourthView, 
                                View sixthView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        // The mapping is positional, and all three are CustomButton. Swapping the first three
        // button arguments would swap back, cancel and save without any compile error.
        this.buttonBack = firstButton;
        this.buttonCancel = secondButton;
        this.buttonSave = thirdButton;
        this.closeButton = addButton;
        this.loadingSpinner = emptyView;
        this.recyclerView = deviceList;
        this.titleText = titleText;
        this.fourthView = fourthView;
        this.sixthView = sixthView;
    }

    public abstract void setViewModel(PresetMessageViewModel viewModel);

    public PresetMessageViewModel getViewModel() {
        return viewModel;
    }
}

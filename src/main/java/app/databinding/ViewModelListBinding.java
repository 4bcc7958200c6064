/*
 * Holds an action button, an optional title and a RecyclerView for a list screen. It also carries
 * one PlacesViewModel variable, which a subclass setter stores in viewModel and getViewModel
 * returns.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.core.viewModel.PlacesViewModel;
import com.valsaro.core.views.CustomButton;

public abstract class ViewModelListBinding extends ViewDataBinding {

    @NonNull
    public final CustomButton actionButton;
    @Nullable
    public final AppCompatTextView titleText;
    @NonNull
    public final RecyclerView itemList;

    // Variable Setters
    public abstract void setViewModel(@Nullable PlacesViewModel viewModel);

    /**
     * Returns null until setViewModel has stored a value.
     */
    public PlacesViewModel getViewModel() {
        return viewModel;
    }

    @Nullable
    protected PlacesViewModel viewModel;

    /**
     * The dividerOne argument is accepted but not kept. titleText may be null, unlike the button
     * and the list.
     */
    protected ViewModelListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   CustomButton actionButton,
                                   AppCompatTextView titleText,
                                   View dividerOne,
                                   RecyclerView itemList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.itemList = itemList;
    }

}

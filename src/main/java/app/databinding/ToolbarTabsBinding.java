/*
 * Exposes a toolbar, a divider and two nested bindings for the header and footer, and carries a
 * PlacesViewModel through the abstract setViewModel. getViewModel returns mViewModel, which is
 * null until assigned.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ToolbarTabsBinding extends ViewDataBinding {

    protected ToolbarTabsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.valsaro.core.views.CustomToolbar toolbar, View divider
        , ViewModelListBinding tabsHeader, ButtonsTextBinding tabsFooter) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.divider = divider;
        // tabsHeader and tabsFooter are typed as the ViewModelListBinding and ButtonsTextBinding
        // classes rather than as View.
        this.tabsHeader = tabsHeader;
        this.tabsFooter = tabsFooter;
    }
    public final com.valsaro.core.views.CustomToolbar toolbar;
    public final View divider;
    public final ViewModelListBinding tabsHeader;
    public final ButtonsTextBinding tabsFooter;
    protected com.valsaro.core.viewModel.PlacesViewModel mViewModel;

    public abstract void setViewModel(com.valsaro.core.viewModel.PlacesViewModel viewModel);

    public com.valsaro.core.viewModel.PlacesViewModel getViewModel() {
        return mViewModel;
    }
}

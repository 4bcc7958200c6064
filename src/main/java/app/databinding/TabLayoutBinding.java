/*
 * Exposes a TabLayout and carries a TabStateViewModel through the abstract setViewModel.
 * getViewModel returns mViewModel, which is null until assigned.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TabLayoutBinding extends ViewDataBinding {

    protected TabLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.tabs.TabItem tab0, com.google.android.material.tabs.TabItem tab1
        , com.google.android.material.tabs.TabLayout tabLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        // tabLayout keeps its parameter name and is the only view exposed as a field.
        this.tabLayout = tabLayout;
    }
    public final com.google.android.material.tabs.TabLayout tabLayout;
    protected com.valsaro.kids.viewModel.TabStateViewModel mViewModel;

    public abstract void setViewModel(com.valsaro.kids.viewModel.TabStateViewModel viewModel);

    public com.valsaro.kids.viewModel.TabStateViewModel getViewModel() {
        return mViewModel;
    }
}

/*
 * Exposes an add button, a view named loadingSpinner and a RecyclerView for a kids list. It
 * carries a KidsListViewModel and a KidListFragment as binding variables. Both setters are
 * abstract for a concrete subclass, and each getter returns its protected field, null until
 * assigned.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class KidsInfoListViewBinding extends ViewDataBinding {

    protected KidsInfoListViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.floatingactionbutton.FloatingActionButton addButton, View emptyView
        , androidx.recyclerview.widget.RecyclerView listRecycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addButton;
        // The emptyView parameter is stored as loadingSpinner, so the same View object answers to
        // both names.
        this.loadingSpinner = emptyView;
        this.listRecycler = listRecycler;
    }
    public final com.google.android.material.floatingactionbutton.FloatingActionButton addButton;
    public final View loadingSpinner;
    public final androidx.recyclerview.widget.RecyclerView listRecycler;
    protected com.valsaro.kids.viewModel.KidsListViewModel mViewModel;
    protected com.valsaro.kids.fragments.KidListFragment fragment;

    public abstract void setViewModel(com.valsaro.kids.viewModel.KidsListViewModel viewModel);

    public com.valsaro.kids.viewModel.KidsListViewModel getViewModel() {
        return mViewModel;
    }
    public abstract void setFragment(com.valsaro.kids.fragments.KidListFragment Fragment);

    public com.valsaro.kids.fragments.KidListFragment getFragment() {
        return fragment;
    }
}
